package fragments

import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Onboarding page 2 of 4.
 */
class OnBoardingSecondFragment : OnBoardingPageFragment(
    R.string.onboarding_title_2, R.string.onboarding_description_2, R.drawable.ic_onboarding_vault
)
