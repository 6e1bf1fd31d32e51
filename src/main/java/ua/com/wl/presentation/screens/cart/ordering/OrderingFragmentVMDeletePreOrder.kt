/*
 * Asks the view model for the current shop id and deletes that shop's pre-order.
 */
package ua.com.wl.presentation.screens.cart.ordering

class OrderingFragmentVMDeletePreOrder(private val vm: OrderingFragmentVM) {
    suspend operator fun invoke() {
        vm.fetchCurrentShopId { vm.preOrdersRepository.deletePreOrder(it) }
    }
}
