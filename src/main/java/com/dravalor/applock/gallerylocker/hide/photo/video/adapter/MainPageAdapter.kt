/*
 * Binds lockable-app entries to rows that show a name, an icon and a lock switch, and reports each
 * switch click to the listener lambda with the switch's checked state and the current animation
 * flag. When animation is on through setAnimationEnabled, a click also slides the row out, removes
 * the item and tells the LockToggleListener set through setLockListener. For the UNLOCKED_APPS
 * list type, init builds a hint balloon once, and binding shows it at most once per adapter,
 * anchored to the first row's switch. setItems replaces all rows with a copy sorted by name.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.ui.binding.MainListItemBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.AppListOperationType
import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import java.util.Collections
import constants.PrefKeys
import com.skydoves.balloon.BalloonSizeSpec
import utils.setOnSafeClickListener

class MainPageAdapter(
    val activity: FragmentActivity?,
    private val operationType: Int,
    private val listener: (appInfo: CommonLockInfoModel, isLocked: Boolean, animate: Boolean) -> Unit,
) : ItemListAdapter<CommonLockInfoModel, MainPageAdapter.FinalMainViewHolder>() {

    /**
     * Read once, on first access. The default is 0 when the key is unset. Later writes to the
     * preference are not seen by this instance.
     */
    val maxLockCount by lazy {
        PreferencesManager.get()!!.getIntAsLong(PrefKeys.lockCountKey(), 0).toInt()
    }
    /**
     * Set once the balloon has been shown, after which every later bind skips the whole balloon
     * block.
     */
    private var balloonShown = false
    /**
     * Stays null unless the type is UNLOCKED_APPS and an activity was given, and a null balloon
     * turns the balloon block off.
     */
    private var balloon: Balloon? = null

    interface LockToggleListener {
        fun onLockChanged(isLocked: Boolean, operationType: Int)
    }

    /**
     * Read at click time, so a change applies to the next click without rebinding.
     */
    private var animationEnabled: Boolean = false

    private var lockListener: LockToggleListener? = null

    init {
        if (operationType == AppListOperationType.UNLOCKED_APPS.type) {
            if (activity != null) {
                val builder = Balloon.Builder(activity)
                builder.setArrowSize(10)
                builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                builder.setArrowPosition(0.2f)
                builder.setWidth(BalloonSizeSpec.WRAP)
                builder.setHeight(65)
                builder.setPadding(8)
                builder.setCornerRadius(4.0f)
                builder.setAlpha(1f)
                val hintText = if (operationType == 1)
                    activity.getString(R.string.lock_hint)
                else
                    activity.getString(R.string.hooray)
                builder.setText(hintText)
                builder.setTextColorResource(R.color.black)
                builder.setTextIsHtml(true)
                builder.setBackgroundColorResource(R.color.SelectedColor)
                builder.setBalloonAnimation(BalloonAnimation.ELASTIC)
                balloon = builder.build()
            }
        }
    }

    // Slides the row out, removes the item and reports the change
    fun animateAndNotify(
        view: View,
        appInfo: CommonLockInfoModel?,
        operationType: Int,
        context: Context?
    ) {
        // UNLOCKED_APPS rows slide right with the platform animation, and every other type slides
        // left with the app's own animation.
        val animationRes = if (operationType == AppListOperationType.UNLOCKED_APPS.type) {
            android.R.anim.slide_out_right
        } else {
            R.anim.slide_out_left
        }

        val animation = AnimationUtils.loadAnimation(context, animationRes)
        animation.duration = 300

        view.startAnimation(animation)

        // A null appInfo throws here, after the animation has started. The toggle listener is
        // called only when removal reports success, and then it always receives true.
        val removed = removeItem(appInfo!!, true)
        if (removed) {
            lockListener?.onLockChanged(removed, operationType)
        }
    }

    override fun onBindViewHolder(
        holder: MainPageAdapter.FinalMainViewHolder,
        position: Int
    ) {
        // A null entry in items throws during binding.
        holder.bind(
            items[position]!!,
            position,
            operationType, listener
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FinalMainViewHolder {
        val binding = MainListItemBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_main_list, parent, false)

        return FinalMainViewHolder(binding)
    }

    inner class FinalMainViewHolder(private val binding: MainListItemBinding) :
        BaseViewHolder(binding.root) {

        fun bind(
            model: CommonLockInfoModel,
            position: Int,
            operationType: Int,
            listener: (key: CommonLockInfoModel, isLocked: Boolean, animate: Boolean) -> Unit
        ) {
            binding.appName.text = model.appName

            try {
                val pm = binding.root.context.packageManager
                // A package that is not installed falls back to the launcher icon.
                val icon = pm.getApplicationIcon(model.packageName!!)
                binding.appIcon.setImageDrawable(icon)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                binding.appIcon.setImageDrawable(
                    binding.root.context.getDrawable(R.mipmap.ic_launcher)
                )
            }

            // Shows the model's lock state, and a null isLocked throws.
            binding.switchCompat.isChecked = model.isLocked!!

            // Inside the handler the order is: record the first-click flag, call the listener,
            // optionally animate and remove the row, then flip the switch back.
            binding.switchCompat.setOnSafeClickListener { view ->

                if (!PreferencesManager.get()!!
                        .getBooleanOrDefault(
                            "FIRST_LOCK_APP_CLICK",
                            false
                        )
                ) {
                    // Written only while the flag is still false, so it records that a switch was
                    // clicked at least once.
                    PreferencesManager.get()!!
                        .putBoolean("FIRST_LOCK_APP_CLICK", true)
                }

                // The listener gets the checked state the switch shows at click time and whether
                // animation is on, so it can tell whether the row is about to be removed.
                listener.invoke(
                    model,
                    binding.switchCompat.isChecked,
                    animationEnabled
                )

                // Uses the adapter-wide flag, so either every row removes itself on click or none
                // does.
                if (animationEnabled) {
                    animateAndNotify(view, model, operationType, binding.root.context)
                }

                // Reset toggle shape only
                binding.switchCompat.isChecked = !binding.switchCompat.isChecked
            }

            // Balloon logic
            if (operationType == AppListOperationType.UNLOCKED_APPS.type &&
                !balloonShown &&
                maxLockCount <= 15 &&
                activity != null &&
                !activity.isDestroyed &&
                !activity.isFinishing &&
                balloon != null
            ) {
                // Only the row at position 0 anchors the balloon. For example, with a stored
                // maxLockCount of 16 the condition above fails and no row shows it.
                if (position == 0) {
                    // If the switch is not yet in a window, showing waits for an attach listener
                    // that removes itself, so the balloon shows once, on the first attach.
                    if (ViewCompat.isAttachedToWindow(binding.switchCompat)) {
                        balloon!!.showAlignTop(binding.switchCompat, 0, -8)
                        balloonShown = true
                    } else {
                        binding.switchCompat.addOnAttachStateChangeListener(
                            object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    binding.switchCompat.removeOnAttachStateChangeListener(this)
                                    balloon!!.showAlignTop(v, 0, -8)
                                    balloonShown = true
                                }

                                override fun onViewDetachedFromWindow(v: View) {}
                            }
                        )
                    }
                } else {
                    // Other rows only add tap-to-dismiss, and only while the balloon is visible.
                    if (balloon!!.isShowing) {
                        balloon!!.setOnBalloonClickListener { balloon!!.dismiss() }
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Takes each model's primeId, so an id follows its item rather than its position.
        return items[position]!!.primeId
    }

    override fun getItemCount() = items.size

    /**
     * Clears apps, sorts newApps in place by appName with case-sensitive String.compareTo, then
     * copies the sorted entries in and redraws everything. For example, "camera" and "Zoom" sort
     * as Zoom, camera, because uppercase letters compare lower. A null model or name throws during
     * the sort.
     */
    fun calculateDifference(
        apps: MutableList<CommonLockInfoModel>,
        newApps: MutableList<CommonLockInfoModel>
    ) {
        apps.clear()
        Collections.sort(newApps) { o1, o2 ->
            o1!!.appName!!.compareTo(
                (o2!!.appName!!)
            )
        }
        apps.addAll(newApps)
        notifyDataSetChanged()
    }

    fun setItems(apps: List<CommonLockInfoModel>) {
        // Copies the argument so that sorting does not reorder the caller's list, and passes items
        // as the list to be cleared and refilled.
        calculateDifference(items, ArrayList(apps))
    }

    fun setLockListener(listener: LockToggleListener) {
        lockListener = listener
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }
}
