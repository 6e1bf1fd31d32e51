package ua.com.wl.dlp.domain.exceptions.pagination

/** Thrown by a paging source whose first page has no elements: an empty list, not a failure. */
class NoElementsException(message: String? = null) : Exception(message)
