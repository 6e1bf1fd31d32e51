/*
 * Shows each rank as one full-size page of plain text. A click hands the holder, which carries the
 * whole list and onItemClick, to RankItemClickAction together with the rank.
 */
package ua.com.wl.presentation.screens.ranks

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.widgets.onSuspendClick
import ua.com.wl.domain.models.rank.RankItem

/** The pages of the ranks, one rank each; a click on one gives its index to [onItemClick]. */
class RanksViewPagerAdapter(
    private val items: List<RankItem>,
    private val onItemClick: ((Int) -> Unit)?
) : RecyclerView.Adapter<RanksViewPagerAdapter.RankItemViewHolder>() {

    class RankItemViewHolder(
        val view: TextView,
        val items: List<RankItem>,
        val onItemClick: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {
        fun bind(item: RankItem) {
            // For example, a rank named Gold with threshold 1000 reads "Gold · 1000".
            view.text = "${item.name} · ${item.threshold}"
            view.onSuspendClick { RankItemClickAction(this, item)(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RankItemViewHolder(
        TextView(parent.context).apply {
            // ViewPager2 requires each page to match its parent in both directions and throws
            // otherwise.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        },
        items,
        onItemClick
    )

    override fun onBindViewHolder(holder: RankItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
