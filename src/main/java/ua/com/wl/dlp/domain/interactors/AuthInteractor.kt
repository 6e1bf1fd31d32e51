/*
 * Declares the account calls: deleteProfile needs the code that sendValidationCode made the server
 * send, and refreshToken renews the tokens. No result carries data.
 */
package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.domain.Result

interface AuthInteractor {
    /** Asks the server to send the consumer a code that confirms the profile's deletion. */
    suspend fun sendValidationCode(): Result<Unit?>

    /** Deletes the profile, on the server and here, if [code] is the one sent. */
    suspend fun deleteProfile(code: String): Result<Unit?>

    /** Trades the stored refresh token for new tokens, and stores them. */
    suspend fun refreshToken(): Result<Unit?>
}
