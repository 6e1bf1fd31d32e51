/*
 * Retrofit endpoints and bodies for three actions: sending a validation code, deleting the profile
 * with that code, and exchanging a refresh token for new tokens.
 */
package ua.com.wl.dlp.data.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import ua.com.wl.dlp.data.api.responses.DataResponse

data class CodeRequest(@SerializedName("code") val code: String)

data class RefreshTokenRequest(@SerializedName("refresh_token") val refreshToken: String?)

data class TokensResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)

interface AuthApi {
    @POST("consumer/validation-code")
    suspend fun sendValidationCode(): Response<Unit>

    @HTTP(method = "DELETE", path = "consumer/profile", hasBody = true)
    suspend fun deleteProfile(@Body request: CodeRequest): Response<Unit>

    @POST("auth/token/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<DataResponse<TokensResponse>>
}
