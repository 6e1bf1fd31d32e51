/*
 * Binds reservation time strings to item_time rows and passes the tapped row's time string to
 * onTimeClickListener.
 */
package ua.com.wl.presentation.views.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.l_2
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTimeBinding
import inflation.inflate
import ua.com.wl.core.extensions.widgets.setOnSafeClickListener
import ua.com.wl.data.properties.Configurator
import ua.com.wl.yuvelircapital.R
import viewholders.BindingViewHolder

class ReservationTimeAdapter(
    private val configurator: Configurator
) : ItemsAdapter<String>() {
    /**
     * While null, taps on the time button are ignored; it is read at click time, so it can be
     * replaced without rebinding, and each call receives the bound item's string.
     */
    var onTimeClickListener: ((time: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeItemViewHolder(parent.inflate(R.layout.item_time))
    }

    inner class TimeItemViewHolder(view: View) : BindingViewHolder<String, ItemTimeBinding>(view), l_2 {
        override fun onSafeBind(item: String) {
            binding.timeButton.setOnSafeClickListener(scope = coroutineScope) {
                onTimeClickListener?.invoke(item)
            }
            binding.f()
        }
    }
}
