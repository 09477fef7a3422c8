/*
 * Lets a scrollable child sit inside a ViewPager2 by deciding, per gesture, whether ancestors may
 * intercept touches. Each intercepted event goes to handleTouch, which finds and caches the
 * nearest ViewPager2 ancestor and reads its orientation. It then compares the gesture's dominant
 * axis with the pager's axis, asks the first child whether it can still scroll that way, and
 * toggles requestDisallowInterceptTouchEvent on the parent. startX and startY are set on
 * ACTION_DOWN before ACTION_MOVE measures from them.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f
    /**
     * Cached after the first successful lookup; while no ViewPager2 ancestor exists it stays null
     * and is searched again on each event.
     */
    private var viewPager: ViewPager2? = null

    constructor(context: Context) : super(context) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initTouchSlop(context)
    }

    private fun initTouchSlop(context: Context) {
        touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by a positive delta scrolls content toward the start, hence the negated
        // sign; only the first child is checked.
        val direction = -delta.toInt()
        val child = getChildAt(0)
        return when (orientation) {
            android.widget.LinearLayout.HORIZONTAL -> child.canScrollHorizontally(direction)
            android.widget.LinearLayout.VERTICAL -> child.canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        }
    }

    private fun findViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) v = v.parent as? View
        return v as? ViewPager2
    }

    private fun handleTouch(ev: android.view.MotionEvent) {
        val pager = viewPager ?: findViewPager().also { viewPager = it } ?: return
        val orientation = pager.orientation

        // Check if the child view can scroll in either direction
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        when (ev.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)  // Disallow the parent from intercepting touch events
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                val isVpHorizontal = orientation == android.widget.LinearLayout.HORIZONTAL

                // Movement along the pager's axis is halved, so it must clearly dominate: with a
                // horizontal pager, dx 40 and dy 10 become 20 and 10.
                val scaledDx = (Math.abs(dx) * if (isVpHorizontal) .5f else 1f)
                val scaledDy = (Math.abs(dy) * if (isVpHorizontal) 1f else .5f)

                // If the movement exceeds touch slop, adjust interception behavior
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // A gesture mostly across the pager's axis releases the parent; otherwise the
                    // child keeps the gesture while it can scroll that way.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        val scroll = if (isVpHorizontal) dx else dy
                        if (canChildScroll(orientation, scroll))  {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }
}
