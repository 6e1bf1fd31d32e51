/*
 * Splits a free-text full name into first, middle and last parts, ignoring extra whitespace.
 */
package ua.com.wl.utils

data class Names(val firstName: String?, val middleName: String?, val lastName: String?)

/** Splits a full name as UserProfile.fullName() joins it: first, middle (when three words), last. */
fun parseNames(fullName: String?): Names {
    val words = fullName?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
    return when (words.size) {
        0 -> Names(null, null, null)
        1 -> Names(words[0], null, null)
        2 -> Names(words[0], null, words[1])
        else -> Names(words[0], words.subList(1, words.size - 1).joinToString(" "), words.last())
    }
}
