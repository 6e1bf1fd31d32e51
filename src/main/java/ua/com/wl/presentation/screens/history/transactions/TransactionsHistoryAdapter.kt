/*
 * Shows a fixed list of transaction history items, each in a plain TextView built in code. Clicks
 * go through SafeBindClickAction together with the optional onItemClick.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.widgets.onSuspendClick
import ua.com.wl.domain.models.history.TransactionHistoryItem

/** The consumer's transactions; a click on one goes to [onItemClick]. */
class TransactionsHistoryAdapter(
    private val items: List<TransactionHistoryItem>,
    private val onItemClick: ((TransactionHistoryItem) -> Unit)?
) : RecyclerView.Adapter<TransactionsHistoryAdapter.TransactionHistoryItemViewHolder>() {

    class TransactionHistoryItemViewHolder(
        val view: TextView,
        val onItemClick: ((TransactionHistoryItem) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {
        fun bind(item: TransactionHistoryItem) {
            // For example, a title of Purchase with 25 bonuses reads "Purchase · 25".
            view.text = "${item.title} · ${item.bonuses}"
            // Set again on every bind, because a recycled holder must act for the item it now
            // shows.
            view.onSuspendClick { SafeBindClickAction(this, item).invoke(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionHistoryItemViewHolder(TextView(parent.context), onItemClick)

    override fun onBindViewHolder(holder: TransactionHistoryItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
