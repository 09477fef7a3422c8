/*
 * Extension functions that keep a per-view listener holder and a pooling flag in view tags and
 * fire release callbacks. releaseViewTree notifies the view itself and all its descendants.
 * releaseGroupChildren notifies only the direct children.
 */
package view.poolingcontainer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import com.dravalor.applock.gallerylocker.hide.photo.video.R

private val listenerHolderTagKey: Int = R.id.pooling_container_listener_holder_tag

private val isPoolingContainerTagKey: Int = R.id.is_pooling_container_tag

@JvmName(name = "releaseViewTree")
public fun View.releaseViewTree() {
    for (view: View in this.allViews) {
        view.getListenerHolder().notifyRelease()
    }
}

@JvmName(name = "releaseGroupChildren")
public fun ViewGroup.releaseGroupChildren() {
    for (v: View in this.children) {
        v.getListenerHolder().notifyRelease()
    }
}

/**
 * On first use this creates a holder and attaches it to the view, so notifying a view with no
 * listeners leaves an empty holder behind.
 */
internal fun View.getListenerHolder(): PoolingContainerListenerHolder {
    val listenerHolderTag: PoolingContainerListenerHolder? =
            this.getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
    if (listenerHolderTag != null) {
        return listenerHolderTag
    }
    val holder: PoolingContainerListenerHolder = PoolingContainerListenerHolder()

    this.setTag(listenerHolderTagKey, holder)
    return holder
}

@JvmName(name = "setPoolingContainer")
internal fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    // Stored as a boxed Boolean under its own tag key, separate from the listener holder.
    this.setTag(isPoolingContainerTagKey, isPoolingContainer)
}
