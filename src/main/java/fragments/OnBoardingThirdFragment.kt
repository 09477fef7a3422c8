package fragments

import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Onboarding page 3 of 4.
 */
class OnBoardingThirdFragment : OnBoardingPageFragment(
    R.string.onboarding_title_3, R.string.onboarding_description_3, R.drawable.ic_onboarding_intruder
)
