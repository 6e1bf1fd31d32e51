/*
 * A paging adapter for social projects. Each row is a TextView filled from the social_project_item
 * string, and a click goes through SocialProjectItemClickAction, which receives the adapter
 * itself.
 */
package ua.com.wl.presentation.screens.social_project.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.widgets.onSuspendClick
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.yuvelircapital.R

/** The projects of a list; a click on one goes to [onItemClick]. */
class SocialProjectsAdapter : PagingDataAdapter<SocialProject, SocialProjectsAdapter.SocialProjectViewHolder>(SameProject) {
    /**
     * Set after construction; as a var, it can be replaced while the list is shown.
     */
    var onItemClick: ((SocialProject) -> Unit)? = null

    inner class SocialProjectViewHolder(val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(item: SocialProject) {
            // A missing goal is shown as 0.
            view.text = view.context.getString(R.string.social_project_item, item.title, item.collected, item.goal ?: 0)
            view.onSuspendClick { SocialProjectItemClickAction(this@SocialProjectsAdapter, item)(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SocialProjectViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_social_project, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SocialProjectViewHolder, position: Int) {
        // Null placeholders are skipped.
        getItem(position)?.let(holder::bind)
    }

    private object SameProject : DiffUtil.ItemCallback<SocialProject>() {
        /**
         * Rows are matched by id. Content compares only title and collected, so a change in goal
         * alone, say from 100 to 200, does not rebind the row.
         */
        override fun areItemsTheSame(oldItem: SocialProject, newItem: SocialProject) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SocialProject, newItem: SocialProject) =
            oldItem.title == newItem.title && oldItem.collected == newItem.collected
    }
}
