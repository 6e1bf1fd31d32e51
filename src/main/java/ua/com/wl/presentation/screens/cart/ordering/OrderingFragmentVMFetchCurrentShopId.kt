/*
 * Runs the supplied suspend action on a shop's id and passes its result back unchanged. Returns an
 * error result instead when no shop is given.
 */
package ua.com.wl.presentation.screens.cart.ordering

import app.core.common.data.extensions.models.errorResult
import app.core.common.data.models.api.shop.entity.CurrentShop

import ua.com.wl.dlp.domain.Result

class OrderingFragmentVMFetchCurrentShopId(private val action: suspend (id: Int) -> Result<*>) {
    suspend operator fun invoke(shop: CurrentShop?): Result<*> {
        shop ?: return errorResult()
        return action.invoke(shop.id)
    }
}
