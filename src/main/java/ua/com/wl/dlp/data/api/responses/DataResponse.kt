/*
 * Gson shapes of the API's answers: the data envelope, a list page with its count and next page
 * number, and a QR code.
 */
package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/** The API's envelope around every answer. */
data class DataResponse<T>(@SerializedName("data") val data: T?)

/** One page of a list: [next] is the number of the next page, null on the last one. */
data class Page<T>(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: Int?,
    @SerializedName("results") val items: List<T>
)

data class QrCodeResponse(@SerializedName("qr_code") val qrCode: String)
