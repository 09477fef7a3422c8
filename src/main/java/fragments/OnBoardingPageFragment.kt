/*
 * Shows one onboarding page. Each subclass passes a title string, a description string and a
 * drawable resource to the constructor, and onCreateView binds them onto one inflated layout. The
 * binding exists only between onCreateView and onDestroyView.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentOnBoarding1Binding

/**
 * One onboarding page: its title, description and image on FragmentOnBoarding1Binding.
 */
open class OnBoardingPageFragment(
    @StringRes private val title: Int,
    @StringRes private val description: Int,
    @DrawableRes private val image: Int
) : Fragment() {

    private var _binding: FragmentOnBoarding1Binding? = null
    /**
     * Throws if read outside the view lifecycle, for example after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoarding1Binding.inflate(inflater, container, false)
        binding.introTitle.setText(title)
        binding.introDescription.setText(description)
        binding.introImage.setImageResource(image)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on, for example on the back stack.
        _binding = null
    }
}
