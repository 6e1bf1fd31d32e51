/*
 * Implements the account calls over AuthApi. Tokens are kept in private SharedPreferences and the
 * profile in the database, and every call runs through safeCall.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import ua.com.wl.dlp.data.api.AuthApi
import ua.com.wl.dlp.data.api.CodeRequest
import ua.com.wl.dlp.data.api.RefreshTokenRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.AuthInteractor

/** The consumer's tokens are kept in SharedPreferences ("auth"). */
internal class AuthInteractorImpl(
    provider: ExecutionContextProvider,
    private val authApi: AuthApi,
    private val database: UployalDatabase,
    context: Context
) : UseCase(provider), AuthInteractor {
    private val tokens = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    override suspend fun sendValidationCode(): Result<Unit?> = safeCall { authApi.sendValidationCode() }

    override suspend fun deleteProfile(code: String): Result<Unit?> = safeCall {
        // The stored profile is deleted only after the server accepts the code; a refused code
        // leaves it in place.
        authApi.deleteProfile(CodeRequest(code)).also { if (it.isSuccessful) database.userProfileDao().delete() }
    }

    override suspend fun refreshToken(): Result<Unit?> = safeCall {
        // Sends null as the refresh token when none is stored.
        authApi.refreshToken(RefreshTokenRequest(tokens.getString(REFRESH_TOKEN, null))).also { response ->
            response.body()?.data?.let {
                // commit writes both tokens together and synchronously, on the IO context where
                // safeCall runs source.
                tokens.edit().putString(ACCESS_TOKEN, it.accessToken).putString(REFRESH_TOKEN, it.refreshToken).commit()
            }
        }
    }.map { }

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
