package ua.com.wl.stubs

import ua.com.wl.stubs.StandInServer.Companion.error
import ua.com.wl.stubs.StandInServer.Companion.ok

/** Changes to the consumer's profile. */
fun StandInServer.profileRoutes() {
    route("PATCH", "/consumer/profile") { call ->
        val changes = call.body ?: return@route error(400, "EMPTY_REQUEST")
        if (changes["first_name"]?.asString.isNullOrBlank()) return@route error(400, "FIRST_NAME_REQUIRED")
        if (changes["email"]?.asString?.contains('@') == false) return@route error(400, "EMAIL_INVALID")
        val profile = data.getAsJsonObject("profile")
        changes.entrySet().forEach { (name, value) -> profile.add(name, value) }
        ok(profile)
    }
}
