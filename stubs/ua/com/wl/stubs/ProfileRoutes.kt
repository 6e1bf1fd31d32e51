package ua.com.wl.stubs

import com.google.gson.JsonObject
import java.util.UUID
import ua.com.wl.stubs.StandInServer.Companion.error
import ua.com.wl.stubs.StandInServer.Companion.ok

/** Changes to the consumer's profile, its deletion with a validation code, and the renewal of tokens. */
fun StandInServer.profileRoutes() {
    route("PATCH", "/consumer/profile") { call ->
        val changes = call.body ?: return@route error(400, "EMPTY_REQUEST")
        if (changes["first_name"]?.asString.isNullOrBlank()) return@route error(400, "FIRST_NAME_REQUIRED")
        if (changes["email"]?.asString?.contains('@') == false) return@route error(400, "EMAIL_INVALID")
        val profile = data.getAsJsonObject("profile")
        changes.entrySet().forEach { (name, value) -> profile.add(name, value) }
        ok(profile)
    }
    route("POST", "/consumer/validation-code") {
        data.addProperty("validation_code", (1000..9999).random().toString())
        ok(null)
    }
    route("DELETE", "/consumer/profile") { call ->
        val code = data["validation_code"]?.asString
        when {
            !data.has("profile") -> error(404, "PROFILE_NOT_FOUND")
            code == null || call.body?.get("code")?.asString != code -> error(400, "CODE_INVALID")
            else -> {
                data.remove("profile")
                data.remove("validation_code")
                ok(null)
            }
        }
    }
    route("POST", "/auth/token/refresh") { call ->
        val auth = data.getAsJsonObject("auth")
        if (call.body?.get("refresh_token")?.takeIf { it.isJsonPrimitive }?.asString != auth["refresh_token"].asString) {
            return@route error(401, "TOKEN_INVALID")
        }
        val tokens = JsonObject().apply {
            addProperty("access_token", UUID.randomUUID().toString())
            addProperty("refresh_token", UUID.randomUUID().toString())
        }
        auth.add("refresh_token", tokens["refresh_token"])
        ok(tokens)
    }
}
