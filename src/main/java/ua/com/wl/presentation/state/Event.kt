/*
 * Models a screen load as a stream of Loading, Success or Error events. The three extensions let a
 * liveData builder that carries no payload emit each of them, and Success there always holds Unit.
 */
package ua.com.wl.presentation.state

import androidx.lifecycle.LiveDataScope

/** What a screen's load reports, one event at a time. */
sealed class Event<out T> {
    /** A load starts; [isLoading] asks for the refresh indicator. */
    data class Loading(val isLoading: Boolean) : Event<Nothing>()
    data class Success<out T>(val data: T) : Event<T>()
    data class Error(val error: Throwable) : Event<Nothing>()
}

suspend fun LiveDataScope<Event<Unit>>.emitLoading(isLoading: Boolean) = emit(Event.Loading(isLoading))

suspend fun LiveDataScope<Event<Unit>>.emitSuccess() = emit(Event.Success(Unit))

suspend fun LiveDataScope<Event<Unit>>.emitError(error: Throwable) = emit(Event.Error(error))
