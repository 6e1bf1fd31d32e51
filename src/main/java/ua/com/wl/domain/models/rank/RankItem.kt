package ua.com.wl.domain.models.rank

import com.google.gson.annotations.SerializedName

/** A rank of the loyalty programme and the sum of purchases that reaches it. */
data class RankItem(@SerializedName("name") val name: String, @SerializedName("threshold") val threshold: Long)
