/*
 * Declares the consumer's profile, card and QR code calls. The flows show stored or last known
 * values and start a server refresh when collected, while the suspend calls fetch once.
 */
package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.ProfileRequest
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile
import ua.com.wl.dlp.domain.Result
import ua.com.wl.domain.models.consumer.CardInfo

interface ConsumerInteractor {
    /** The stored profile, once there is one, refreshed from the server as collection starts. */
    fun profileFlow(): Flow<UserProfile>

    /** Fetches the profile and stores it. */
    suspend fun getProfile(): Result<UserProfile?>

    /** Sends the changed fields; the server's updated profile is stored. */
    suspend fun updateProfile(request: ProfileRequest): Result<UserProfile?>

    /** The last known card, refreshed from the server as collection starts. */
    fun rankFlow(): Flow<CardInfo?>

    /** The consumer's card; null data when no rank is reached yet. */
    suspend fun getRank(): Result<CardInfo?>

    /**
     * The consumer's QR code text; null data when the server's response carries none.
     */
    suspend fun fetchQrCode(): Result<String?>
}
