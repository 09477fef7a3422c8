/*
 * Adapts LockPatternView callbacks to a single PatternCompleteListener, forwarding only completed
 * patterns; start and clear events cancel any pending clearRunnable on the view.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.widget

class LockPatternListener(private val patternView: LockPatternView) : LockPatternView.PatternListener {

    private var listener: PatternCompleteListener? = null
    private val clearRunnable = Runnable { clearPatternView() }

    interface PatternCompleteListener {
        fun onPatternDetected(pattern: List<LockPatternView.PatternCell>?)
    }

    fun setPatternListener(listener: PatternCompleteListener?) {
        this.listener = listener
    }

    override fun onPatternCellAdded(pattern: List<LockPatternView.PatternCell>) {
    }

    override fun onPatternStart() {
        // Cancelling here keeps a queued clear from wiping the pattern the user just began.
        patternView.removeCallbacks(clearRunnable)
    }

    override fun onPatternCleared() {
        patternView.removeCallbacks(clearRunnable)
        reset()
    }

    override fun onPatternDetected(pattern: List<LockPatternView.PatternCell>) {
        // Requires setPatternListener with a non-null listener first; otherwise !! throws
        // NullPointerException.
        val listenerLocal = listener!!
        listenerLocal.onPatternDetected(pattern)
    }

    private fun clearPatternView() {
        patternView.clearPattern()
    }

    private fun reset() {}
}
