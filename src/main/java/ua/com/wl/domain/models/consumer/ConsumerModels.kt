/*
 * Gson models of the consumer's card and coupons, read by their SerializedName keys.
 */
package ua.com.wl.domain.models.consumer

import com.google.gson.annotations.SerializedName

/** The consumer's loyalty card: the rank reached and the bonuses on it. */
data class CardInfo(
    @SerializedName("rank_name") val rankName: String,
    @SerializedName("card_number") val cardNumber: String?,
    @SerializedName("bonuses") val bonuses: Int
)

/**
 * A coupon as the coupons list pages it.
 */
data class Coupon(@SerializedName("id") val id: Int, @SerializedName("title") val title: String)
