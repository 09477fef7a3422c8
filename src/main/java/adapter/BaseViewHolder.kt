/*
 * Base RecyclerView holder that exposes its item view as a public property.
 */
package adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view)
