/*
 * A paging adapter for one home section. It inflates item_home for each row, writes the text
 * function's result into the title and sends title clicks to onClick. The "+" button shows only
 * when onPlus is given.
 */
package ua.com.wl.presentation.screens.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.yuvelircapital.R

/** One section of the home screen: each item shows [text]; [onPlus] adds a "+" button to it. */
class HomeItemsAdapter<T : Any>(
    private val text: (T) -> String,
    private val onClick: ((T) -> Unit)? = null,
    private val onPlus: ((T) -> Unit)? = null
) : PagingDataAdapter<T, HomeItemsAdapter.ItemViewHolder>(EqualItems()) {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws IllegalArgumentException if item_home lacks either id.
         */
        val title: TextView = ViewCompat.requireViewById(view, R.id.itemTitle)
        val plusButton: View = ViewCompat.requireViewById(view, R.id.plusButton)
    }

    /**
     * Both checks use equals. With a data class T, an item whose fields change counts as a
     * different item and is removed and inserted rather than rebound.
     */
    private class EqualItems<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Placeholders not yet loaded come back as null and are not bound.
        val item = getItem(position) ?: return
        holder.title.text = text(item)
        holder.title.setOnClickListener { onClick?.invoke(item) }
        holder.plusButton.visibility = if (onPlus == null) View.GONE else View.VISIBLE
        holder.plusButton.setOnClickListener { onPlus?.invoke(item) }
    }
}
