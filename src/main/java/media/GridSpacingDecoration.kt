/*
 * Spaces grid items evenly by splitting the spacing between neighbouring columns.
 */
package media

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    val spacing: Int,
    val spanCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With spacing 12 and 3 spans, the columns get left/right offsets of 12/4, 8/8 and 4/12,
        // so the outer edges get 12 and each inner gap gets 4+8=12. Rows after the first also get
        // 12 on top.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
