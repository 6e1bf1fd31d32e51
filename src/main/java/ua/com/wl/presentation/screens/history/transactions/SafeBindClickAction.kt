package ua.com.wl.presentation.screens.history.transactions

import android.view.View
import ua.com.wl.domain.models.history.TransactionHistoryItem

/**
 * Click action of a transaction history item: passes [item] to the item click callback of [holder].
 */
internal class SafeBindClickAction(
    private val holder: TransactionsHistoryAdapter.TransactionHistoryItemViewHolder,
    private val item: TransactionHistoryItem,
) {

    suspend fun invoke(view: View) {
        // Nothing happens when onItemClick is null. The item passed is the one captured at
        // construction.
        holder.onItemClick?.invoke(item)
    }
}
