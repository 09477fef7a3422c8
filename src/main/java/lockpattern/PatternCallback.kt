/*
 * PatternPresenter uses this interface to send the screen its messages, stage changes, the first
 * accepted drawing and signals for each outcome.
 */
package lockpattern

import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockStageModel
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView

/**
 * What PatternPresenter tells the screen while a new pattern is chosen.
 */
interface PatternCallback {
    /**
     * Receives a copy of the first accepted drawing.
     */
    fun onPatternCellsChanged(mPatternList: List<LockPatternView.PatternCell>?)
    fun onPatternComplete()
    fun showMessage(msg: String?, isError: Boolean)
    fun showMessageResId(resId: Int)
    fun setStage(stage: LockStageModel?)
    fun onPatternError()
    fun onPatternResult(success: Boolean, mode: LockPatternView.DisplayMode?)
    fun onPatternIdle2()
    fun clearPattern()
    fun onPatternFailed()
    fun onPatternIdle()
    fun onPatternReset()
}
