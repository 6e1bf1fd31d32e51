/*
 * Enums naming the API's list owners, orderings and promotion kinds; their value or name is what a
 * request carries.
 */
package ua.com.wl.dlp.domain.interactors

/** Whose offers to list; [value] names that owner in the API's paths. */
enum class OffersSource(val value: String) { SHOP("shops") }

/** Whose promotions to list; [value] names that owner in the API's paths. */
enum class PromoSource(val value: String) { SHOP("shops") }

/**
 * value goes to the API unchanged as the ordering.
 */
enum class PromoOrderBy(val value: String) { PERCENT_DESC("-percent") }

/**
 * Sent to the API by name, DISCOUNT or CASH_BACK.
 */
enum class PromoOverallType { DISCOUNT, CASH_BACK }
