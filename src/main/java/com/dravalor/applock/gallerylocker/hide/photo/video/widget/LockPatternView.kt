/*
 * A touch stroke is turned into an ordered list of distinct cells, with a mirrored 3×3 boolean
 * grid marking the cells already used. A down event clears the old pattern. Moves add each dot the
 * finger comes near, plus any dot jumped over halfway. An up event hands the listener a copy of
 * the pattern. onDraw draws the joining line, a live segment to the finger and the dots, colored
 * by the display mode.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * A 3×3 grid of dots that the user joins with one stroke. Each cell joined is reported to the
 * PatternListener, and lifting the finger reports the whole pattern.
 */
class LockPatternView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Wrong draws the line and the selected dots in red; Correct uses lineColorRight.
     */
    enum class DisplayMode { Correct, Wrong }

    /**
     * One dot of the grid. Cells are equal when they sit at the same row and column.
     */
    data class PatternCell(val row: Int, val column: Int) {
        companion object {
            @JvmStatic
            fun of(row: Int, column: Int): PatternCell {
                // Throws IllegalArgumentException for any row or column outside 0..2.
                require(row in 0..2 && column in 0..2) { "row and column must be in 0..2" }
                return PatternCell(row, column)
            }
        }
    }

    /**
     * onPatternStart fires when the first dot is hit. onPatternCleared fires on a down that misses
     * every dot, and on cancel. onPatternCellAdded fires with a copy after each dot, and
     * onPatternDetected fires on lift when at least one dot was hit.
     */
    interface PatternListener {
        fun onPatternStart()
        fun onPatternCleared()
        fun onPatternCellAdded(pattern: List<PatternCell>)
        fun onPatternDetected(pattern: List<PatternCell>)
    }

    private var listener: PatternListener? = null
    /**
     * Order of the dots joined; selected mirrors it so a dot is never added twice.
     */
    private val pattern = ArrayList<PatternCell>()
    private val selected = Array(3) { BooleanArray(3) }
    private var displayMode = DisplayMode.Correct
    private var inputEnabled = true
    private var tactileFeedback = false
    /**
     * True while the finger draws, which makes onDraw extend the line to the touch point.
     */
    private var inProgress = false
    /**
     * Stays at -1 until the first touch.
     */
    private var touchX = -1f
    private var touchY = -1f

    private var pointColor = Color.parseColor("#9E9E9E")
    private var lineColorRight = Color.parseColor("#4093D334")
    private val lineColorWrong = Color.parseColor("#F44336")

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val path = Path()

    fun setOnPatternListener(listener: PatternListener?) {
        this.listener = listener
    }

    fun setTactileFeedbackEnabled(enabled: Boolean) {
        tactileFeedback = enabled
    }

    fun setDisplayMode(mode: DisplayMode?) {
        // Null falls back to Correct.
        displayMode = mode ?: DisplayMode.Correct
        invalidate()
    }

    fun setLineColorRight(color: Int) {
        lineColorRight = color
        invalidate()
    }

    fun setPointColor(color: Int) {
        pointColor = color
        invalidate()
    }

    fun enableInput() {
        inputEnabled = true
    }

    fun disableInput() {
        inputEnabled = false
    }

    fun clearPattern() {
        // Also sets the display mode back to Correct and stops the live line.
        resetPattern()
    }

    private fun resetPattern() {
        pattern.clear()
        for (row in selected) row.fill(false)
        displayMode = DisplayMode.Correct
        inProgress = false
        invalidate()
    }

    /**
     * The padded area is split into thirds. A 300 px width with 30 px padding on each side gives
     * 80 px cells.
     */
    private val cellWidth: Float get() = (width - paddingLeft - paddingRight) / 3f
    private val cellHeight: Float get() = (height - paddingTop - paddingBottom) / 3f

    /**
     * With paddingLeft 30 and 80 px cells, column 2 is centered at 30 + 160 + 40 = 230.
     */
    private fun centerX(column: Int) = paddingLeft + column * cellWidth + cellWidth / 2f
    private fun centerY(row: Int) = paddingTop + row * cellHeight + cellHeight / 2f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Wants at least 240 dp, which is 480 px at density 2.
        val minSide = (240 * resources.displayMetrics.density).toInt()
        val w = resolveSize(minSide, widthMeasureSpec)
        val h = resolveSize(minSide, heightMeasureSpec)
        val side = min(w, h)
        // An exact dimension is kept; otherwise both sides shrink to the smaller one. Width
        // exactly 1080 with height at most 1920 gives 1080×480, and wrap_content on both gives
        // 480×480.
        setMeasuredDimension(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) w else side,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) h else side
        )
    }

    /** The cell under (x, y), or null when the point is not near a dot. */
    private fun cellAt(x: Float, y: Float): PatternCell? {
        // Before layout the cells have no size, so no touch can hit.
        if (cellWidth <= 0f || cellHeight <= 0f) return null
        val column = ((x - paddingLeft) / cellWidth).toInt()
        val row = ((y - paddingTop) / cellHeight).toInt()
        // toInt truncates toward zero, so a touch just inside the left or top padding would map to
        // column or row 0. The explicit padding checks reject it.
        if (row !in 0..2 || column !in 0..2 || x < paddingLeft || y < paddingTop) return null
        // With 80 px cells the radius is 28 px, so a touch must fall within 28 px of the dot's
        // center on both axes.
        val hitRadius = min(cellWidth, cellHeight) * 0.35f
        if (abs(x - centerX(column)) > hitRadius || abs(y - centerY(row)) > hitRadius) return null
        return PatternCell.of(row, column)
    }

    private fun addCell(cell: PatternCell) {
        selected[cell.row][cell.column] = true
        pattern.add(cell)
        // Hands over a copy so the listener can keep it while the stroke goes on.
        listener?.onPatternCellAdded(ArrayList(pattern))
        if (tactileFeedback) {
            // FLAG_IGNORE_VIEW_SETTING vibrates even when the view's own haptic setting is off.
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
            )
        }
    }

    /** Adds the cell under (x, y), and a skipped cell lying halfway on the way to it. */
    private fun detectAndAddHit(x: Float, y: Float): PatternCell? {
        val cell = cellAt(x, y) ?: return null
        // A dot already used is ignored, so the finger can pass back over it.
        if (selected[cell.row][cell.column]) return null
        if (pattern.isNotEmpty()) {
            val last = pattern[pattern.size - 1]
            val dRow = cell.row - last.row
            val dColumn = cell.column - last.column
            // Both deltas must be 0 or ±2, and they cannot both be 0 because the target is unused.
            // (0,0) to (0,2) adds (0,1), and (0,0) to (2,2) adds (1,1). (0,0) to (1,2) has a delta
            // of 1, so no middle dot is added.
            if (abs(dRow) != 1 && abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                val middle = PatternCell.of(last.row + dRow / 2, last.column + dColumn / 2)
                // A middle dot that is already used is not repeated.
                if (!selected[middle.row][middle.column]) addCell(middle)
            }
        }
        // The middle dot goes in before the target, so the order follows the stroke.
        addCell(cell)
        return cell
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the parent take the gesture; no further events of it arrive here.
        if (!inputEnabled || !isEnabled) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Every new touch discards the previous pattern and the Wrong mode.
                resetPattern()
                val hit = detectAndAddHit(x, y)
                if (hit != null) {
                    inProgress = true
                    listener?.onPatternStart()
                } else {
                    listener?.onPatternCleared()
                }
                touchX = x
                touchY = y
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Points batched between events are replayed first, so a fast swipe still catches
                // dots crossed between two reported positions.
                for (i in 0 until event.historySize) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                moveTo(x, y)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A lift with no dots reports nothing. The finished pattern stays drawn until the
                // next down or clearPattern.
                if (pattern.isNotEmpty()) {
                    // Stops the live segment, so only dot-to-dot lines remain.
                    inProgress = false
                    listener?.onPatternDetected(ArrayList(pattern))
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture leaves no pattern behind.
                resetPattern()
                listener?.onPatternCleared()
                return true
            }
        }
        return false
    }

    private fun moveTo(x: Float, y: Float) {
        // Covers a stroke that began off every dot: the first dot reached here triggers
        // onPatternStart.
        val wasEmpty = pattern.isEmpty()
        val hit = detectAndAddHit(x, y)
        if (hit != null && wasEmpty) {
            inProgress = true
            listener?.onPatternStart()
        }
        touchX = x
        touchY = y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = min(cellWidth, cellHeight)
        // The line and the selected dots share this color.
        val activeColor = if (displayMode == DisplayMode.Wrong) lineColorWrong else lineColorRight

        if (pattern.isNotEmpty()) {
            pathPaint.color = activeColor
            // The line is 8% of the cell side, so 6.4 px for 80 px cells.
            pathPaint.strokeWidth = side * 0.08f
            path.rewind()
            path.moveTo(centerX(pattern[0].column), centerY(pattern[0].row))
            for (i in 1 until pattern.size) {
                path.lineTo(centerX(pattern[i].column), centerY(pattern[i].row))
            }
            // Drawn only while the finger is down, after at least one dot.
            if (inProgress) path.lineTo(touchX, touchY)
            canvas.drawPath(path, pathPaint)
        }

        for (row in 0..2) {
            for (column in 0..2) {
                val cx = centerX(column)
                val cy = centerY(row)
                if (selected[row][column]) {
                    dotPaint.color = activeColor
                    // A selected dot is a large disc (22% of the side) with a small core (10%). An
                    // unselected dot is 8%, which is 17.6, 8 and 6.4 px for 80 px cells.
                    canvas.drawCircle(cx, cy, side * 0.22f, dotPaint)
                    dotPaint.color = if (displayMode == DisplayMode.Wrong) lineColorWrong else pointColor
                    canvas.drawCircle(cx, cy, side * 0.1f, dotPaint)
                } else {
                    dotPaint.color = pointColor
                    canvas.drawCircle(cx, cy, side * 0.08f, dotPaint)
                }
            }
        }
    }
}
