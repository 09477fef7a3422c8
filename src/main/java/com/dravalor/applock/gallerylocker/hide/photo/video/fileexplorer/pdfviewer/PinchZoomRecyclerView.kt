/*
 * Draws a RecyclerView's children through a pan-and-zoom canvas transform that follows touch
 * input. A ScaleGestureDetector fed from onTouchEvent updates scale and translateX/translateY in
 * ScaleListener. Single-finger moves in onTouchEvent add to the translation, and dispatchDraw
 * applies both before drawing the children. The pan limits minTranslateX/minTranslateY are
 * recomputed only in onScale from the sizes saved in onMeasure, so panning stays locked at zero
 * offset until a pinch has happened.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class PinchZoomRecyclerView : RecyclerView {
    /**
     * Id of the pointer tracked for panning; -1 means no finger is tracked.
     */
    var activePointerId = -1
    /**
     * Screen position of the previous event; each move pans by the distance from here.
     */
    private var lastTouchX = 0.0f
    private var lastTouchY = 0.0f
    /**
     * Most negative allowed offset, 0 until onScale sets it; translation is kept within
     * minTranslateX..0 and minTranslateY..0.
     */
    private var minTranslateX = 0.0f
    private var minTranslateY = 0.0f
    /**
     * Zoom factor, held between 1 and 10 by onScale.
     */
    private var scale = 1.0f
    private var scaleDetector: ScaleGestureDetector? = null
    private var translateX = 0.0f
    private var translateY = 0.0f
    private var viewHeight = 0.0f
    private var viewWidth = 0.0f

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
        // Layout previews get no detector.
        if (!isInEditMode) scaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        if (!isInEditMode) scaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
    }

    constructor(context: Context?) : super(context!!) {
        if (!isInEditMode) scaleDetector =
            ScaleGestureDetector(getContext(), ScaleListener())
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Without zoom the content is never panned
        if (scale == 1.0f) {
            translateX = 0.0f
            translateY = 0.0f
        }
        // Translate comes before scale, so the offset is in screen pixels: a child point p lands
        // at translate + scale * p, which is why the pan limits use viewWidth - viewWidth * scale.
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(translateX, translateY)
        val currentScale: Float = scale
        canvas.scale(currentScale, currentScale)
        canvas.restore()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
            // Returning false leaves the event un-intercepted, so children and onTouchEvent still
            // receive it.
            return false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes come from the measure specs rather than the final measured size; with an
        // UNSPECIFIED spec they may be 0, which leaves the pan range at zero.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The base class still handles scrolling before the pinch and pan logic runs, and
        // returning true below keeps the rest of the gesture coming here.
        super.onTouchEvent(ev)
        val action = ev.action
        scaleDetector!!.onTouchEvent(ev)
        when (action and 0xFF) {
            MotionEvent.ACTION_MOVE -> {
                // Bits 8 to 15 of the action hold the pointer index, the same value
                // MotionEvent.getActionIndex returns.
                val pointerIndex: Int = action and 0xFF00 shr 8
                val x: Float = ev.getX(pointerIndex)
                val y: Float = ev.getY(pointerIndex)
                val dx: Float = x - lastTouchX
                val dy: Float = y - lastTouchY
                // Example: translateX -100 and the finger moves 30 px left, so dx = -30 and
                // translateX becomes -130; with minTranslateX -1000 no clamp applies.
                translateX = translateX + dx
                translateY = translateY + dy
                // Keep the pan inside the zoomed content
                if (translateX > 0.0f) translateX =
                    0.0f else if (translateX < minTranslateX) translateX = minTranslateX
                if (translateY > 0.0f) translateY =
                    0.0f else if (translateY < minTranslateY) translateY = minTranslateY
                lastTouchX = x
                lastTouchY = y
                invalidate()
            }
            MotionEvent.ACTION_UP -> activePointerId = -1
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex: Int =
                    action and 0xFF00 shr 8
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // The active pointer was lifted, so the other one takes over
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }
            MotionEvent.ACTION_CANCEL -> activePointerId = -1
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                lastTouchX = x
                lastTouchY = y
                // A new gesture restarts the deltas at the first finger, so the pan doesn't jump.
                activePointerId = ev.getPointerId(0)
            }
        }
        return true
    }

    inner class ScaleListener :
        ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the previous scale event, so it multiplies into the
            // running scale.
            scale *= detector.scaleFactor
            scale = max(1.0f, min(scale, 10.0f))
            // At the 10x cap the focus shift is skipped, so pinching further doesn't drift the
            // content.
            if (scale < 10.0f) {
                val focusX = detector.focusX
                val focusY = detector.focusY
                // The focus point is kept fixed. Example: focusX 500, translateX 0 and scaleFactor
                // 1.1 give offsetX 500 and shiftX 50, so translateX becomes -50 and the content
                // under the fingers stays put.
                val offsetX = focusX - translateX
                val offsetY = focusY - translateY
                val shiftX = offsetX * detector.scaleFactor - offsetX
                val shiftY = offsetY * detector.scaleFactor - offsetY
                translateX = translateX - shiftX
                translateY = translateY - shiftY
            }
            // Example: viewWidth 1000 at scale 2 gives minTranslateX -1000, so the content can
            // shift left by at most one view width and its right edge never moves inside the view.
            minTranslateX = viewWidth - viewWidth * scale
            minTranslateY = viewHeight - viewHeight * scale
            translateX = max(minTranslateX, min(translateX, 0.0f))
            translateY = max(minTranslateY, min(translateY, 0.0f))
            invalidate()
            return true
        }
    }

}
