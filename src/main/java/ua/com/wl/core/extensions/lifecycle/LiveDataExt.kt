/*
 * LiveData and coroutine-scope helpers: merging two sources, picking the context or scope that
 * work ends with, and skipping repeated values.
 */
package ua.com.wl.core.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext

/**
 * Emits [combiner] of the latest values of both sources whenever either of them changes; a source
 * that has not emitted yet gives null.
 */
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        // second.value gives its latest value or null. If first emits 3 before second has any
        // value, the result is combiner(3, null).
        addSource(first) { value = combiner(it, second.value) }
        addSource(second) { value = combiner(first.value, it) }
    }

/** The context in which a view model's LiveData collect their flows. */
fun liveDataContext(viewModel: ViewModel): CoroutineContext = viewModel.viewModelScope.coroutineContext

/** The scope of the fragment's current view: what runs in it ends with the view. */
fun Fragment.viewScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

/** Sets [value] unless it is already there, so observers hear only of changes. */
fun <T> MutableLiveData<T>.updateValue(value: T?) {
    // Compares with equals, so an equal new object emits nothing. On an empty MutableLiveData,
    // which reads null, passing null also emits nothing.
    if (this.value != value) this.value = value
}
