/*
 * Gson models of a shop's offers, promotions and news, read by their SerializedName keys.
 */
package ua.com.wl.domain.models.shop

import com.google.gson.annotations.SerializedName

/** An offer of a shop's catalogue, as the home screen lists it and the cart counts it. */
data class Offer(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Float?
)

/** A promotion of a shop: a discount or a cash back of [percent] per cent. */
data class Promo(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("percent") val percent: Int
)

/**
 * A news post of a shop, as the news feed pages it.
 */
data class NewsItem(@SerializedName("id") val id: Int, @SerializedName("title") val title: String)
