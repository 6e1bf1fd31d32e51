/*
 * Retrofit endpoints for the signed-in consumer: reading and partly updating the profile, the
 * rank, the QR code, and coupons by page. Each answer is wrapped in DataResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.ProfileRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.data.api.responses.QrCodeResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile
import ua.com.wl.domain.models.consumer.CardInfo
import ua.com.wl.domain.models.consumer.Coupon

interface ConsumerApi {
    /**
     * The profile arrives as the same UserProfile type the database keeps.
     */
    @GET("consumer/profile")
    suspend fun getProfile(): Response<DataResponse<UserProfile>>

    @PATCH("consumer/profile")
    suspend fun updateProfile(@Body request: ProfileRequest): Response<DataResponse<UserProfile>>

    @GET("consumer/rank")
    suspend fun getRank(): Response<DataResponse<CardInfo>>

    @GET("consumer/qr-code")
    suspend fun getQrCode(): Response<DataResponse<QrCodeResponse>>

    /**
     * Retrofit leaves out a null query value. With projectId null, page 2 and count 20, the
     * request is consumer/coupons?page=2&count=20.
     */
    @GET("consumer/coupons")
    suspend fun getCoupons(
        @Query("project_id") projectId: Int?,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<DataResponse<Page<Coupon>>>
}
