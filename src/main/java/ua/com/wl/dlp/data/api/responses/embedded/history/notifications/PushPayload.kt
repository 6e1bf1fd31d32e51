/*
 * Gson shape of a notification history entry. Every field defaults to null, so a missing JSON key
 * leaves its field null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.history.notifications

import com.google.gson.annotations.SerializedName

/** A push notification as the history lists it: a localisation key with its arguments, or a text. */
data class PushPayload(
    @SerializedName("loc_key") val locKey: String? = null,
    @SerializedName("loc_args") val locArgs: List<String>? = null,
    @SerializedName("custom_text") val customText: String? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("payload") val payload: Payload? = null
) {
    /**
     * pushType stays null when push_type is absent or names no constant.
     */
    data class Payload(@SerializedName("push_type") val pushType: PushTypeEnum? = null)
}
