/*
 * Gson models of charity projects: the list item, the detailed form that extends it with a
 * description and links, and a donation's result. Gson fills the detail's inherited fields from
 * the same keys.
 */
package ua.com.wl.domain.models.social_project

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.charity.CharityStatusEnum

/** A charity project the consumer can donate to: [collected] of its [goal] so far. */
open class SocialProject(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("status") val status: CharityStatusEnum?,
    @SerializedName("collected") val collected: Long,
    @SerializedName("goal") val goal: Long?
)

/** A project as its own screen shows it, with its description and links. */
class SocialProjectDetail(
    id: Int,
    title: String,
    status: CharityStatusEnum?,
    collected: Long,
    goal: Long?,
    @SerializedName("description") val description: String?,
    @SerializedName("links") val links: List<String>?
) : SocialProject(id, title, status, collected, goal)

/**
 * What the server returns after a donation, read from its amount and collected keys.
 */
data class DonationResult(@SerializedName("amount") val amount: Long, @SerializedName("collected") val collected: Long)
