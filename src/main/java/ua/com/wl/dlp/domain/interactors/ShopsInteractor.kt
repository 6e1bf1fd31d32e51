/*
 * Declares the shop lookups: the current shop, either as a flow or as a one-off value under the
 * same fallback rule, and a single shop by id.
 */
package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.dlp.domain.Result

interface ShopsInteractor {
    /**
     * The shop the consumer is in. Unless the app has several shops and makes the consumer pick
     * one, the first shop is taken when none is picked yet.
     */
    fun observeCurrentShop(isMultiShop: Boolean, isShopSelectionRequired: Boolean): Flow<ShopInfo?>

    suspend fun getCurrentShop(isMultiShop: Boolean, isShopSelectionRequired: Boolean): Result<ShopInfo?>

    /** The stored shop, refreshed from the server as collection starts. */
    fun shopFlow(id: Int): Flow<ShopInfo?>

    /**
     * Fetches one shop and stores it.
     */
    suspend fun getShop(id: Int): Result<ShopInfo?>
}
