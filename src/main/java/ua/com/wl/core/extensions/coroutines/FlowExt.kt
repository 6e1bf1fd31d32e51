/*
 * Turns a Flow into LiveData that collects it in context while observed.
 */
package ua.com.wl.core.extensions.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.toLiveData(context: CoroutineContext): LiveData<T> = asLiveData(context)
