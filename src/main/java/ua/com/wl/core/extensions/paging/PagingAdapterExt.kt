package ua.com.wl.core.extensions.paging

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<*>.isEmpty(): Boolean = itemCount == 0
