/*
 * Implements the consumer calls. Profile and card are fetched through safeCall; the profile is
 * stored in the database and the card is held in memory, and each flow refreshes before showing
 * its value.
 */
package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import ua.com.wl.dlp.data.api.ConsumerApi
import ua.com.wl.dlp.data.api.requests.ProfileRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.domain.models.consumer.CardInfo

internal class ConsumerInteractorImpl(
    provider: ExecutionContextProvider,
    private val consumerApi: ConsumerApi,
    private val database: UployalDatabase
) : UseCase(provider), ConsumerInteractor {
    /**
     * The card from the last successful getRank, shared by all collectors of rankFlow; null until
     * then, and set to null again if the server returns no card.
     */
    private val rank = MutableStateFlow<CardInfo?>(null)

    /**
     * Refreshes first, then shows the stored profile. A failed refresh is ignored, and nothing
     * shows until a profile is stored.
     */
    override fun profileFlow(): Flow<UserProfile> =
        database.userProfileDao().observeUserProfile().filterNotNull().onStart { getProfile() }

    override suspend fun getProfile(): Result<UserProfile?> = safeCall {
        consumerApi.getProfile().also { response -> response.body()?.data?.let { database.userProfileDao().insert(it) } }
    }.map { it?.data }

    override suspend fun updateProfile(request: ProfileRequest): Result<UserProfile?> = safeCall {
        consumerApi.updateProfile(request).also { response -> response.body()?.data?.let { database.userProfileDao().insert(it) } }
    }.map { it?.data }

    /**
     * onStart finishes getRank before the StateFlow's current value is read, so after a successful
     * refresh the new card is the first value seen.
     */
    override fun rankFlow(): Flow<CardInfo?> = rank.onStart { getRank() }

    override suspend fun getRank(): Result<CardInfo?> =
        safeCall { consumerApi.getRank() }.map { it?.data }.onSuccess { rank.value = it }

    override suspend fun fetchQrCode(): Result<String?> =
        safeCall { consumerApi.getQrCode() }.map { it?.data?.qrCode }
}
