/*
 * Tracks a change sent to the server in a MutableStateFlow that moves among Idle, Loading, Success
 * and Error. The extensions write those states. applyLoading acts only when no result is set, and
 * clearLoading acts only during Loading, so neither of them overwrites a Success or Error.
 */
package ua.com.wl.presentation.state

import kotlinx.coroutines.flow.MutableStateFlow

/** Where a change sent to the server stands. */
sealed class UpdateState<out T> {
    object Idle : UpdateState<Nothing>()
    object Loading : UpdateState<Nothing>()
    /**
     * data defaults to null, so setSuccess() with no argument reports success without a payload.
     */
    data class Success<out T>(val data: T? = null) : UpdateState<T>()
    data class Error(val error: Throwable) : UpdateState<Nothing>()
}

/**
 * Unlike applyLoading, this replaces any state, including a Success or Error.
 */
fun <T> MutableStateFlow<UpdateState<T>>.setLoading() {
    value = UpdateState.Loading
}

/** Marks the change as under way again; a result already set stays. */
fun <T> MutableStateFlow<UpdateState<T>>.applyLoading() {
    if (value !is UpdateState.Success && value !is UpdateState.Error) value = UpdateState.Loading
}

/** Ends the loading; a result already set stays. */
fun <T> MutableStateFlow<UpdateState<T>>.clearLoading() {
    if (value is UpdateState.Loading) value = UpdateState.Idle
}

fun <T> MutableStateFlow<UpdateState<T>>.setSuccess(data: T? = null) {
    value = UpdateState.Success(data)
}

fun <T> MutableStateFlow<UpdateState<T>>.setError(error: Throwable) {
    value = UpdateState.Error(error)
}
