package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.domain.Result

/** The pre-order being put together at each shop: how many of each offer it holds. */
interface CartInteractor {
    /** Adds one of the offer; the result is its new count. */
    suspend fun incPreOrderCounter(shopId: Int, offerId: Int, weight: Float?): Result<Int>

    /** Takes one of the offer away, down to none; the result is its new count. */
    suspend fun decPreOrderCounter(shopId: Int, offerId: Int, weight: Float?): Result<Int>
}
