/*
 * Binds guest name strings to item_guest rows, pairing each with the shop of the configured
 * company and reporting row taps through onItemClickListener. One LiveData built from the shops
 * interactor is shared by every view holder, and each bind observes it.
 */
package ua.com.wl.presentation.views.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.l_2
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemGuestBinding
import inflation.inflate
import interactors.ShopsInteractor
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import models.Shop
import ua.com.wl.core.extensions.widgets.setOnSafeClickListener
import ua.com.wl.data.properties.Configurator
import ua.com.wl.utils.LiveDataContext
import ua.com.wl.yuvelircapital.R
import viewholders.BindingViewHolder

class GuestAdapter(
    private val shopsInteractor: ShopsInteractor,
    configurator: Configurator
) : ItemsAdapter<String>() {

    var onItemClickListener: ((value: String) -> (Unit))? = null

    /**
     * Switches to the shop of the latest company emission; when the company is null the inner flow
     * emits nothing, so observers keep the last shop they received.
     */
    val liveShops: LiveData<Shop?> = shopsInteractor.observeCompany(
        configurator.companyId,
        configurator.companyCode
    ).flatMapLatest { company ->
        if (company == null) emptyFlow() else shopsInteractor.observeShop(company.shopId)
    }.asLiveData(LiveDataContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GuestItemViewHolder(
            view = parent.inflate(R.layout.item_guest),
            liveShop = liveShops
        )
    }

    inner class GuestItemViewHolder(
        view: View,
        private val liveShop: LiveData<Shop?>,
    ) : BindingViewHolder<String, ItemGuestBinding>(view), l_2 {
        override fun onSafeBind(item: String) {
            // Guest and shop are written together inside the observer, so a row shows its guest
            // only after liveShop has delivered a value.
            liveShop.observe(lifecycleOwner) { shop ->
                binding.guest = item
                binding.shop = shop
            }
            binding.root.setOnSafeClickListener(scope = coroutineScope) {
                // A tap does nothing while no listener is set.
                onItemClickListener?.invoke(item)
            }
            binding.f()
        }
    }
}
