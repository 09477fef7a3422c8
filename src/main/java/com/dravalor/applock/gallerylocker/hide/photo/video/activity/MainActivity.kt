/*
 * Hosts the main screen of the app: bottom navigation bound to a navigation host, a search bar
 * toggled against the main layout, a settings button gated by an interstitial ad for non-premium
 * users, and a rate-or-exit flow on back press. Creating the activity registers a screen on/off
 * receiver, starts LockService if it is not running, counts app opens and requests Play review
 * info in the background. The companion holds static references to this instance and its search
 * views, plus the rating-dialog handlers, which reach back into the activity's review fields.
 * onUserLeaveHint and onResume together force the unlock screen when the user comes back after
 * leaving.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.ScreenLockReceiver
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar

import app.ui.binding.MainActivityBinding
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import constants.PrefKeys
import ads.AdManager
import ads.AdCallback
import ads.model.AdError
import ads.model.InterstitialAd
import app.lock.ExitConfirmDialog
import files.DurationFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import controller.ServiceController

class MainActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only in inflateBinding, so it must have run before initViews or onClick touch any
     * view.
     */
    lateinit var binding: MainActivityBinding
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null
    /**
     * Kept in memory only, so a cancelled rate prompt is skipped for this instance but can
     * reappear once the activity is recreated.
     */
    private var rateCancelled: Boolean = false
    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired on the
     * same instance.
     */
    private val screenLockReceiver = ScreenLockReceiver()

    companion object {
        // Static views and currentActivity below point at the most recently created MainActivity,
        // so other classes can reach it without a reference being passed in.
        var searchButton: ImageView? = null
            private set
        var searchInput: EditText? = null
            private set
        var searchLayout: RelativeLayout? = null
            private set
        var mainLayout: RelativeLayout? = null
            private set
        @JvmField
        val lastUpdateTime = MutableLiveData<Long>(0L)

        // Maps the star count to a face icon and two texts: 1 to 3 stars get the "oh no" and
        // feedback-request texts, 4 and 5 get the thank-you texts. ratingBar and fromUser are
        // accepted but not read.
        fun updateRatingFeedback(
            ivFaceImage: ImageView,
            tvExpression: TextView,
            context: MainActivity,
            tvFeedbackTitle: TextView,
            ratingBar: BaseRatingBar,
            rating: Float,
            fromUser: Boolean
        ) {
            // toInt truncates, so a half-star rating of 3.5 shows the three-star face and 4.5
            // shows the four-star face.
            when (rating.toInt()) {
                1 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_one_star)
                    tvExpression.text = context.getString(R.string.oh_no)
                    tvFeedbackTitle.text = context.getString(R.string.please_give_us_some_feedback)
                }

                2 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_two_star)
                    tvExpression.text = context.getString(R.string.oh_no)
                    tvFeedbackTitle.text = context.getString(R.string.please_give_us_some_feedback)
                }

                3 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_three_star)
                    tvExpression.text = context.getString(R.string.oh_no)
                    tvFeedbackTitle.text = context.getString(R.string.please_give_us_some_feedback)
                }

                4 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_four_star)
                    tvExpression.text = context.getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text = context.getString(R.string.thanks_for_feedback)
                }

                5 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_five_star)
                    tvExpression.text = context.getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text = context.getString(R.string.thanks_for_feedback)
                }

                else -> {
                    // Reached for 0 stars, the only whole value outside 1 to 5 the bar can report,
                    // and reuses the one-star look.
                    ivFaceImage.setImageResource(R.drawable.ic_face_one_star)
                    tvExpression.text = context.getString(R.string.oh_no)
                    tvFeedbackTitle.text = context.getString(R.string.please_give_us_some_feedback)
                }
            }
        }

        // Splits on the rating: above 0 and up to 4 marks the rating as given and opens an email
        // for feedback; exactly 5 launches the in-app review or the store page; anything else,
        // such as 0 or 4.5, leaves the dialog open and shows a toast asking for a rating.
        fun onRateSubmitClick(srbRate: ScaleRatingBar, context: MainActivity, dialog: AlertDialog, view: View) {
            if (srbRate.rating > 0 && srbRate.rating <= 4) {
                // Stored before the email intent is tried, so a low rating counts as given even
                // when no mail client opens.
                PreferencesManager.get()!!.putString(PrefKeys.rateGivenKey(), "1")

                val mailIntent = Intent(Intent.ACTION_SEND)
                mailIntent.type = "message/rfc822"
                mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback))
                // Restricting the intent to a single package makes startActivity throw when that
                // app is absent, which the catch below turns into the no-email toast.
                mailIntent.setPackage("com.google.android.gm")
                try {
                    dialog.dismiss()
                    context.startActivity(mailIntent)
                } catch (ex: Exception) {
                    Toast.makeText(context, context.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show()
                    ex.printStackTrace()
                }
            } else if (srbRate.rating == 5F) {
                // The dialog is dismissed before either review path, so a failing launch leaves no
                // dialog on screen.
                dialog.dismiss()
                // reviewInfo stays null until the request from requestReviewInfo succeeds, so a
                // failed or slow request falls back to the store page.
                if (context.reviewInfo != null) {
                    val flow = context.reviewManager!!.launchReviewFlow(context, context.reviewInfo!!)
                    flow.addOnCompleteListener { onReviewFlowComplete(it) }
                } else {
                    context.openPlayStore()
                }

            } else {
                Toast.makeText(context, context.getString(R.string.give_rate), Toast.LENGTH_SHORT).show()
            }
        }


        // Marks the rating as given whether the review flow succeeded or not; the task result is
        // not inspected.
        private fun onReviewFlowComplete(it: Task<Void>) {
            PreferencesManager.get()!!.putString(PrefKeys.rateGivenKey(), "1")
        }

        // Sets the flag that onBackPressed checks, so the next back press goes straight to the
        // exit dialog.
        private fun onRateCancelClick(context: MainActivity, dialog: AlertDialog, view: View) {
            context.rateCancelled = true
            dialog.dismiss()
        }

        private fun onReviewInfoLoaded(context: MainActivity, it: Task<ReviewInfo>) {
            if (it.isSuccessful) {
                Log.e("CHECKREVIEW", "initReview: task result==>" + it.result)
                // Only a successful request fills reviewInfo; a failure leaves it null and
                // onRateSubmitClick falls back to openPlayStore.
                context.reviewInfo = it.result
            }
        }

        fun getActivity(): Activity? = currentActivity
        fun getContext(): Activity? = currentActivity
        private var currentActivity: Activity? = null

    }

    override fun onClick(view: View) {
        when (view.id) {
            // Closing search clears the query and restores the main layout before hiding the
            // keyboard, so the search field has no pending text the next time it is shown.
            R.id.ivClose -> {
                searchInput!!.clearFocus()
                searchInput!!.setText("")
                binding.rlMain.visibility = View.VISIBLE
                binding.rlSearch.visibility = View.GONE
                hideKeyboard()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchInput!!.windowToken, 0)

            }

            R.id.ivSearch -> {
                binding.rlMain.visibility = View.GONE
                binding.rlSearch.visibility = View.VISIBLE
            }

            R.id.ivSetting -> {
                // Premium users open settings at once; everyone else may see the interstitial
                // first.
                val isAppPurchased = PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
                if (isAppPurchased) {
                    openSettings()
                    return
                }

                // Every path ends in openSettings: after the ad closes, when it fails to show or
                // load, when it is not loaded yet, or when no ad object exists.
                if (interstitialAd != null) {
                    val interstitialAd = interstitialAd
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        AdManager.getInstance()
                            .showInterstitial(this@MainActivity, interstitialAd, object : AdCallback() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    openSettings()
                                }

                                override fun onAdFailedToShow(error: AdError) {
                                    super.onAdFailedToShow(error)
                                    openSettings()
                                }

                                override fun onAdFailedToLoad(error: AdError) {
                                    super.onAdFailedToLoad(error)
                                    openSettings()
                                }
                            },true)
                    } else {
                        openSettings()
                    }
                } else {
                    openSettings()
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = MainActivityBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * These hooks are left empty; setup happens in onCreate through initViews and
     * setClickListeners.
     */
    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
    }

    override fun initListeners() {

    }

    /**
     * currentActivity is set before anything else so the companion getters return this instance
     * during setup. The ad frequency is set before the interstitial is loaded at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
        AdManager.getInstance().setAdFrequency(3)

        initViews()
        setClickListeners()
        try {
            // The review request is attempted only when the Play Store is present, and any
            // exception is swallowed so a review failure never blocks startup.
            if (DurationFormatter.isPlayStoreInstalled(this))
                requestReviewInfo()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadInterstitialAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(screenLockReceiver)
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before launching the unlock screen, so it appears once per return
        // from the background rather than on every resume.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Play Store present and no rating stored: show the rate dialog unless it was cancelled in
        // this instance. In every other case, back press shows the exit dialog and never calls
        // super, so the activity is not finished here.
        if (DurationFormatter.isPlayStoreInstalled(this)) {
            // orEmpty turns a missing preference into an empty string, which does not contain "1"
            // and so counts as not rated.
            if (!PreferencesManager.get()!!.getString(PrefKeys.rateGivenKey()).orEmpty().contains("1")) {
                if (rateCancelled) showExitDialog()
                else showRateDialog()
            } else {
                showExitDialog()
            }
        } else showExitDialog()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Called when the user leaves through home or recents, which sets the flag that onResume
        // reads to require unlocking.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    private fun initViews() {
        searchButton = binding.ivSearch
        searchInput = binding.etSearch
        searchLayout = binding.rlSearch
        mainLayout = binding.rlMain

        // Each creation of the activity publishes a fresh timestamp through the shared LiveData.
        lastUpdateTime.value = System.currentTimeMillis()

        val screenOnOffFilter = IntentFilter()
        screenOnOffFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF)

        // From Android 14 on, a runtime receiver must declare its export flag; older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(

                screenLockReceiver,
                screenOnOffFilter,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(screenLockReceiver, screenOnOffFilter)
        }
        try {
            // Starts LockService only when the controller reports it is not already running, so
            // repeated creations do not start it twice; errors are printed and startup continues.
            if (!ServiceController.getInstance().attach(this).isServiceRunning(LockService::class.java)) {
                FirebaseCrashlytics.getInstance().log("This is a Firebase log message 4 ")
                ServiceController.getInstance().attach(this).startService(LockService::class.java)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.bnvMain.setVisibility(View.VISIBLE)
        //icon color set
        binding.bnvMain.itemIconTintList = null
        // The cast fails if fragmentHost is not a NavHostFragment; the bottom bar's selections are
        // then driven by that host's controller.
        val navController = (supportFragmentManager.findFragmentById(R.id.fragmentHost) as NavHostFragment).navController
        NavigationUI.setupWithNavController(binding.bnvMain, navController)
        // Reads the stored open count as a long, truncates it to int and writes it back plus one,
        // e.g. 4 becomes 5; a missing value starts from 0, giving 1.
        PreferencesManager.get()!!.putInt(PrefKeys.openCountKey(), PreferencesManager.get()!!.getIntAsLong(PrefKeys.openCountKey(), 0).toInt() + 1)
    }


    private fun setClickListeners() {
        binding.ivSearch.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
    }

    /**
     * Filled by loadInterstitialAd at the end of onCreate and read only by the settings click
     * handler.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * The review flow request is asynchronous; reviewInfo stays null until the listener receives a
     * successful result.
     */
    private fun requestReviewInfo() {
        try {
            reviewManager = ReviewManagerFactory.create(this)
            val request: Task<ReviewInfo> = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { onReviewInfoLoaded(this, it) }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun openPlayStore() {
        // Builds a market URI for this app's own package; if no app handles it, the catch shows a
        // toast instead of crashing.
        val uri = Uri.parse("market://details?id=" + this.packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Logs an analytics event, then builds a non-cancellable-by-outside-touch dialog whose rating
     * bar, submit button and cancel link delegate to the companion handlers.
     */
    private fun showRateDialog() {
        val bundle = Bundle()
        bundle.putString("RATE_HOME_BACK", "1")
        FirebaseAnalytics.getInstance(this).logEvent("SAMSUNG_UNLOCK_APP", bundle)

        val dialogBuilder = AlertDialog.Builder(this)
        val dialogRATE = layoutInflater.inflate(R.layout.dialog_rate, null)
        dialogBuilder.setView(dialogRATE)
        val alert = dialogBuilder.create()
        alert.setCanceledOnTouchOutside(false)

        val srbRate = dialogRATE.findViewById<ScaleRatingBar>(R.id.srbRate)!!
        val ivFaceImage = dialogRATE.findViewById<ImageView>(R.id.ivFaceImage)!!
        val tvExpression = dialogRATE.findViewById<TextView>(R.id.tvExpression)!!
        val tvFeedbackTitle = dialogRATE.findViewById<TextView>(R.id.tvFeedbackTitle)!!
        val tvCancel = dialogRATE.findViewById<TextView>(R.id.tvCancel)!!
        val btnRate = dialogRATE.findViewById<Button>(R.id.btnRate)!!

        // Each change of the stars updates the face and texts at once, before the user presses
        // submit.
        srbRate.setOnRatingChangeListener { ratingBar1, rating, fromUser ->
            updateRatingFeedback(ivFaceImage, tvExpression, this, tvFeedbackTitle, ratingBar1, rating, fromUser)
        }

        btnRate.setOnClickListener {
            onRateSubmitClick(srbRate, this, alert, it)
        }

        tvCancel.setOnClickListener {
            onRateCancelClick(this, alert, it)
        }

        // The transparent drawable is replaced right after by the shaped background resource; the
        // later call decides what is shown.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window!!.setBackgroundDrawableResource(R.drawable.premium_bg_shape)
        alert.show()
    }

    private fun showExitDialog() {
        // A new fragment is created on every call, so isAdded is checked on that fresh instance
        // just before it is shown.
        val exitDialog = ExitConfirmDialog()
        if (exitDialog.isAdded) return
        exitDialog.show(supportFragmentManager, exitDialog.tag)
    }

    private fun loadInterstitialAd() {
        // The returned ad object is stored at once; the click handler still checks isLoaded before
        // showing it.
        interstitialAd = AdManager.getInstance().loadInterstitial(this, "ca-app-pub-0000000000000000/0000000000")

    }


    private fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    /**
     * Hides the keyboard only when some view holds focus; with no focused view it does nothing.
     */
    fun Activity.hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
