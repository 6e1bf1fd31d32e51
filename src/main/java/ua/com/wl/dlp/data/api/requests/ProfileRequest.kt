/*
 * Builds partial profile updates. profileRequest runs a block on a fresh ProfileRequestBuilder and
 * then builds the request. Each builder call runs its lambda at once and stores the result, so
 * fields that are never called stay null.
 */
package ua.com.wl.dlp.data.api.requests

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

/** The profile fields to change; null ones are left out and stay as they are. */
data class ProfileRequest(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("middle_name") val middleName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("gender") val gender: GenderEnum?,
    @SerializedName("email") val email: String?,
    @SerializedName("birth_date") val birthDate: String?
)

class ProfileRequestBuilder {
    private var firstName: String? = null
    private var middleName: String? = null
    private var lastName: String? = null
    private var gender: GenderEnum? = null
    private var email: String? = null
    private var birthDate: String? = null

    /**
     * A second call to the same setter replaces the first value.
     */
    fun firstName(value: () -> String?) { firstName = value() }
    fun middleName(value: () -> String?) { middleName = value() }
    fun lastName(value: () -> String?) { lastName = value() }
    fun gender(value: () -> GenderEnum?) { gender = value() }
    fun email(value: () -> String?) { email = value() }
    fun birthDate(value: () -> String?) { birthDate = value() }

    fun build() = ProfileRequest(firstName, middleName, lastName, gender, email, birthDate)
}

/**
 * profileRequest { gender { GenderEnum.MALE } } gives a request with only gender set and the other
 * five fields null.
 */
fun profileRequest(init: ProfileRequestBuilder.() -> Unit): ProfileRequest = ProfileRequestBuilder().apply(init).build()
