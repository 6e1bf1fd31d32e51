/*
 * Resolves a string resource by name at run time. getIdentifier returns 0 for an unknown name, and
 * a null name is treated the same way, so both end as null.
 */
package ua.com.wl.utils

import android.content.Context

/** Formats the string resource called [name] with [args]; null when there is no such string. */
fun getStringByName(context: Context, name: String?, vararg args: Any?): String? {
    val id = name?.let { context.resources.getIdentifier(it, "string", context.packageName) } ?: 0
    return if (id == 0) null else context.getString(id, *args)
}
