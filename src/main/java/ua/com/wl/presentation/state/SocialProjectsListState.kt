/*
 * A sealed state for a social projects list; the singleton Initial is its only case.
 */
package ua.com.wl.presentation.state

/** Where a list of social projects stands; it starts as Initial. */
sealed class SocialProjectsListState {
    object Initial : SocialProjectsListState()
}
