/*
 * Builds a booking request for a shop from stored booking data, joining the date with the time
 * formatted in the configured time zone.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop

import parsers.DateParser
import requests.BookingRequest
import ua.com.wl.data.properties.Configurator
import ua.com.wl.utils.DateFormats

fun BookingShopData.toBookingRequest(
    shopId: Int,
    configurator: Configurator
): BookingRequest {
    val dateTime = "$date ${time?.let { value -> DateFormats.formatTime(value, configurator.timeZone()) }}"
    // Checked before the times are parsed
    val confirmed = requireNotNull(this.isConfirmed)
    return BookingRequest(
        shopId,
        dateTime,
        DateParser.parse(startTime)!!,
        null,
        DateParser.parse(endTime),
        confirmed,
        null,
        this.isCallbackNeeded,
        this.isNotificationNeeded,
        this.comment?.trim()
    )
}
