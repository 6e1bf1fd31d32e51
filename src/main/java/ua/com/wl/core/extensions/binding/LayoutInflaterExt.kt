package ua.com.wl.core.extensions.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates a data-binding layout for [container] without attaching it. */
fun <T : ViewDataBinding> LayoutInflater.inflateBinding(@LayoutRes layoutId: Int, container: ViewGroup?): T =
    DataBindingUtil.inflate(this, layoutId, container, false)
