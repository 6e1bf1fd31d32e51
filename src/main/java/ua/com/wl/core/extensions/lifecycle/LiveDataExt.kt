package ua.com.wl.core.extensions.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits [combiner] of the latest values of both sources whenever either of them changes; a source
 * that has not emitted yet gives null.
 */
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(first) { value = combiner(it, second.value) }
        addSource(second) { value = combiner(first.value, it) }
    }
