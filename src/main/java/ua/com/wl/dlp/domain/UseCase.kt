/*
 * Gives interactors one way to call the API: the call runs on the provider's IO context, and every
 * outcome, whether successful, refused or thrown, becomes a Result.
 */
package ua.com.wl.dlp.domain

import com.google.gson.JsonParser
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import ua.com.wl.dlp.domain.exceptions.api.ApiException

/** Base of the interactors: runs API calls off the main thread and turns failures into [Result.Error]. */
abstract class UseCase(private val provider: ExecutionContextProvider) {

    /**
     * Runs [source]; a successful response gives its body. A refused one gives an error made by
     * [beautifyThrowable] from the server's message code, or an [ApiException] with that code.
     */
    protected suspend fun <T> safeCall(
        beautifyThrowable: ((String?, Throwable) -> Throwable)? = null,
        source: suspend () -> Response<T>
    ): Result<T?> = withContext(provider.io) {
        try {
            val response = source()
            if (response.isSuccessful) {
                // A success with no body gives Success(null), which is why the result type is
                // nullable.
                Result.Success(response.body())
            } else {
                val message = errorMessage(response)
                val cause = HttpException(response)
                Result.Error(beautifyThrowable?.invoke(message, cause) ?: ApiException(message, cause))
            }
        } catch (e: Exception) {
            // Any exception thrown by source, such as a network failure, becomes an Error instead
            // of escaping to the caller.
            Result.Error(e)
        }
    }

    private fun errorMessage(response: Response<*>): String? = try {
        // Reads the "message" field of a JSON error body. No body, non-JSON text or another shape
        // gives null.
        JsonParser().parse(response.errorBody()?.string()).asJsonObject.get("message")?.asString
    } catch (e: Exception) {
        null
    }
}
