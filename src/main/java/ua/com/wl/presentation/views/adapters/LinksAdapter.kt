/*
 * Shows a list of URL strings, one row each, inflated from item_link, whose root must be a
 * TextView or the cast in onCreateViewHolder fails. Setting links replaces the whole list and
 * redraws every row.
 */
package ua.com.wl.presentation.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.yuvelircapital.R

/** A list of links; a click on one hands its URL to [onLinkClickListener]. */
class LinksAdapter : RecyclerView.Adapter<LinksAdapter.LinkViewHolder>() {
    interface OnLinkClickListener {
        fun onItemClick(url: String)
    }

    class LinkViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    var onLinkClickListener: OnLinkClickListener? = null

    var links: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link, parent, false) as TextView)

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val url = links[position]
        holder.view.text = url
        // The listener is read at click time, not at bind time, so one set later still gets clicks
        // from rows already shown; with none set, the click is dropped.
        holder.view.setOnClickListener { onLinkClickListener?.onItemClick(url) }
    }

    override fun getItemCount() = links.size
}
