package app.core.shared.common.ui.list

import android.view.View

/** A tap on a list item. */
interface ItemClickListener<T> {
    /**
     * view is the view that was tapped.
     */
    fun onItemClick(item: T, view: View)
}
