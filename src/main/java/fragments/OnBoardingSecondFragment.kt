package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentOnBoarding1Binding
import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Onboarding page 2 of 4.
 */
class OnBoardingSecondFragment : Fragment() {

    private var _binding: FragmentOnBoarding1Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoarding1Binding.inflate(inflater, container, false)
        binding.introTitle.setText(R.string.onboarding_title_2)
        binding.introDescription.setText(R.string.onboarding_description_2)
        binding.introImage.setImageResource(R.drawable.ic_onboarding_vault)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
