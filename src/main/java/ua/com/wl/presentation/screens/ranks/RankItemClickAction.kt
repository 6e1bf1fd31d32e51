/*
 * Passes the clicked rank item's index in holder.items to the holder's onItemClick callback, if
 * one is set.
 */
package ua.com.wl.presentation.screens.ranks

import android.view.View
import ua.com.wl.domain.models.rank.RankItem

class RankItemClickAction(
    private val holder: RanksViewPagerAdapter.RankItemViewHolder,
    private val item: RankItem
) {
    suspend operator fun invoke(view: View) {
        holder.onItemClick?.invoke(holder.items.indexOf(item))
    }
}
