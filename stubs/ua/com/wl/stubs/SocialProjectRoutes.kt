package ua.com.wl.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ua.com.wl.stubs.StandInServer.Companion.error
import ua.com.wl.stubs.StandInServer.Companion.ok
import ua.com.wl.stubs.StandInServer.Companion.page

/** Social projects by status and city, and donations to them out of the consumer's balance. */
fun StandInServer.socialProjectRoutes() {
    fun project(call: StandInServer.Call) = list("social_projects").firstOrNull { it["id"].asInt == call.groups[0].toInt() }

    route("GET", "/social-projects") { call ->
        val statuses = call.query["status"]?.split(',')
        val city = call.query["city"]?.toInt()
        page(list("social_projects").filter {
            (statuses == null || it["status"].asString in statuses) && (city == null || it["city_id"].asInt == city)
        }, call)
    }
    route("GET", "/social-projects/(\\d+)") { call -> project(call)?.let(::ok) ?: error(404, "PROJECT_NOT_FOUND") }
    route("POST", "/social-projects/(\\d+)/donate") { call ->
        val project = project(call) ?: return@route error(404, "PROJECT_NOT_FOUND")
        val amount = call.body?.get("amount")?.asLong ?: 0
        val balance = data["balance"].asLong
        when {
            project["status"].asString != "ACTIVE" || data.getAsJsonObject("profile")?.get("city_id")?.asInt != project["city_id"].asInt ->
                error(403, "MESSAGE_PERMISSION_DENIED")
            amount < project["min_donation"].asLong -> error(400, "AMOUNT_MIN_VALUE")
            amount > balance -> error(400, "AMOUNT_INVALID")
            else -> {
                project.addProperty("collected", project["collected"].asLong + amount)
                data.addProperty("balance", balance - amount)
                (data["donations"] as JsonArray).add(JsonObject().apply {
                    addProperty("project_id", project["id"].asInt)
                    addProperty("amount", amount)
                })
                ok(JsonObject().apply {
                    addProperty("amount", amount)
                    add("collected", project["collected"])
                })
            }
        }
    }
}
