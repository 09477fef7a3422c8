/*
 * Runs the two-drawing pattern setup as a small state machine over LockStageModel. Each call
 * passes in the drawn cells, the kept first drawing and the current stage. The presenter stores
 * neither stage nor pattern, so the caller has to keep the cells sent to onPatternCellsChanged and
 * the stage sent to setStage, and pass them back in on the next call.
 */
package lockpattern

import android.content.Context
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockStageModel
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView

/**
 * Takes a new pattern through its two drawings: the first (of at least four cells) is kept, the
 * second must match it. Every step is reported to the callback at once.
 */
class PatternPresenter(private val context: Context, private val callback: PatternCallback) {

    /**
     * At Introduction, a drawing shorter than this is rejected with an error; for example, three
     * cells are rejected.
     */
    private val minCells = 4

    fun handlePattern(
        pattern: List<LockPatternView.PatternCell>?,
        savedPattern: List<LockPatternView.PatternCell>?,
        stage: LockStageModel
    ) {
        // A null drawing counts as zero cells, so at Introduction it fails the length check.
        val cells = pattern ?: emptyList()
        when (stage) {
            LockStageModel.Introduction -> {
                if (cells.size < minCells) {
                    callback.showMessageResId(R.string.pattern_length_too_short)
                    callback.onPatternError()
                } else {
                    // A copy is sent, so later changes to the caller's list do not alter the kept
                    // drawing.
                    callback.onPatternCellsChanged(ArrayList(cells))
                    callback.setStage(LockStageModel.NeedToConfirm)
                    callback.showMessageResId(R.string.secondInputTipPattern)
                    callback.onPatternResult(true, LockPatternView.DisplayMode.Correct)
                    callback.clearPattern()
                }
            }

            LockStageModel.NeedToConfirm -> {
                // List equality compares the cells pairwise in order, using the cells' own equals.
                if (savedPattern != null && cells == savedPattern) {
                    callback.setStage(LockStageModel.ChoiceConfirmed)
                    callback.showMessageResId(R.string.correctPatternInputTip)
                    callback.onPatternComplete()
                } else {
                    callback.showMessageResId(R.string.password_did_not_match)
                    callback.onPatternFailed()
                    // A mismatch returns to Introduction, so the next drawing starts over as a new
                    // first drawing.
                    callback.setStage(LockStageModel.Introduction)
                }
            }

            // After confirmation, further drawings only produce the idle signal.
            LockStageModel.ChoiceConfirmed -> callback.onPatternIdle()
        }
    }

    /**
     * Moves straight to a stage, shows that stage's prompt and clears the grid; for example, it
     * can restart setup at Introduction.
     */
    fun updateStage(stage: LockStageModel) {
        callback.setStage(stage)
        callback.showMessageResId(
            when (stage) {
                LockStageModel.Introduction -> R.string.create_your_pattern
                LockStageModel.NeedToConfirm -> R.string.secondInputTipPattern
                LockStageModel.ChoiceConfirmed -> R.string.correctPatternInputTip
            }
        )
        callback.clearPattern()
    }
}
