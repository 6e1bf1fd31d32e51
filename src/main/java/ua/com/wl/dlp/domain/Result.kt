/*
 * Wraps an outcome as Success or Error so that callers chain steps without try/catch: map and
 * flatMap act only on Success and pass an Error on unchanged.
 */
package ua.com.wl.dlp.domain

/** The outcome of a call to the backend or the database: its data, or what went wrong. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: Throwable) : Result<Nothing>()

    /**
     * An Error is returned as itself: as a Result<Nothing> it already fits any Result<R>.
     */
    inline fun <R> map(transform: (T) -> R): Result<R> = when (this) {
        is Success -> Success(transform(data))
        is Error -> this
    }

    inline fun <R> flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
        is Success -> transform(data)
        is Error -> this
    }

    fun dataOrNull(): T? = (this as? Success)?.data

    inline fun onSuccess(action: (T) -> Unit): Result<T> = also { if (it is Success) action(it.data) }

    inline fun onError(action: (Throwable) -> Unit): Result<T> = also { if (it is Error) action(it.error) }

    /** Runs [action] whatever the outcome. */
    inline fun onComplete(action: () -> Unit): Result<T> = also { action() }
}
