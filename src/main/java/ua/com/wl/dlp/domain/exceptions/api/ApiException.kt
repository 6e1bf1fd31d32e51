package ua.com.wl.dlp.domain.exceptions.api

import android.content.Context
import ua.com.wl.yuvelircapital.R

/** A failure that the API reported; [message] carries the server's message code. */
open class ApiException(message: String?, cause: Throwable?) : Exception(message, cause) {

    /** The text to show the user; subclasses map their known codes. */
    open fun getLocalizedMessage(context: Context): String = context.getString(R.string.dlp_error_default)
}
