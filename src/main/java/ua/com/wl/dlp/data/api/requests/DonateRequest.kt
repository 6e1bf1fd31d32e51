/*
 * JSON body of a donation: one Long amount.
 */
package ua.com.wl.dlp.data.api.requests

import com.google.gson.annotations.SerializedName

data class DonateRequest(@SerializedName("amount") val amount: Long)
