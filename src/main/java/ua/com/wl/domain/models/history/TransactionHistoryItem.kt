package ua.com.wl.domain.models.history

import com.google.gson.annotations.SerializedName

/** One purchase or bonus change of the consumer's history. */
data class TransactionHistoryItem(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("bonuses") val bonuses: Int
)
