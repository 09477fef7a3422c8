package fragments

import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Onboarding page 4 of 4.
 */
class OnBoardingFourthFragment : OnBoardingPageFragment(
    R.string.onboarding_title_4, R.string.onboarding_description_4, R.drawable.ic_onboarding_themes
)
