package fragments

import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Onboarding page 1 of 4.
 */
class OnBoardingFirstFragment : OnBoardingPageFragment(
    R.string.onboarding_title_1, R.string.onboarding_description_1, R.drawable.ic_onboarding_lock_apps
)
