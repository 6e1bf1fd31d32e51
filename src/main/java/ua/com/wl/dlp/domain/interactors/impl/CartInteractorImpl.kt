/*
 * Keeps per-shop pre-order counts in the database. Both calls go through changeCounter, which
 * reads, changes and writes one counter inside a transaction and reports the new count.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.room.withTransaction
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.PreOrderCounter
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CartInteractor

internal class CartInteractorImpl(
    private val provider: ExecutionContextProvider,
    private val database: UployalDatabase
) : CartInteractor {

    override suspend fun incPreOrderCounter(shopId: Int, offerId: Int, weight: Float?) = changeCounter(shopId, offerId, weight, 1)

    override suspend fun decPreOrderCounter(shopId: Int, offerId: Int, weight: Float?) = changeCounter(shopId, offerId, weight, -1)

    private suspend fun changeCounter(shopId: Int, offerId: Int, weight: Float?, change: Int): Result<Int> = try {
        withContext(provider.io) {
            // The transaction keeps the read and the write together, so two quick taps each see
            // the other's count.
            database.withTransaction {
                val dao = database.cartDao()
                // A missing counter counts as 0: 2 + 1 gives 3, and 0 - 1 is held at 0.
                val count = maxOf(0, (dao.getCounter(shopId, offerId)?.count ?: 0) + change)
                // A count of 0 removes the row instead of storing it; otherwise the weight is
                // saved with the count.
                if (count == 0) dao.deleteCounter(shopId, offerId)
                else dao.setCounter(PreOrderCounter(shopId, offerId, count, weight))
                Result.Success(count)
            }
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
