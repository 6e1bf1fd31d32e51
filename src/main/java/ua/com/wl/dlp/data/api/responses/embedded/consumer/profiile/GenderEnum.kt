/*
 * Gender as the API sends it; Gson matches constants by name.
 */
package ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile

enum class GenderEnum { MALE, FEMALE }
