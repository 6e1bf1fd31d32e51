package ua.com.wl.stubs

import com.google.gson.JsonObject
import ua.com.wl.stubs.StandInServer.Companion.error
import ua.com.wl.stubs.StandInServer.Companion.ok
import ua.com.wl.stubs.StandInServer.Companion.page

/** What the home screen calls: shops and what they publish, the consumer's profile, card and coupons. */
fun StandInServer.homeRoutes() {
    fun ofShop(name: String, call: StandInServer.Call) = list(name).filter { it["shop_id"].asInt == call.groups[0].toInt() }

    route("GET", "/shops") { page(list("shops"), it) }
    route("GET", "/shops/(\\d+)") { call ->
        list("shops").firstOrNull { it["id"].asInt == call.groups[0].toInt() }?.let(::ok) ?: error(404, "SHOP_NOT_FOUND")
    }
    route("GET", "/shops/(\\d+)/news") { page(ofShop("news", it), it) }
    route("GET", "/shops/(\\d+)/offers") { page(ofShop("offers", it), it) }
    route("GET", "/shops/(\\d+)/promotions") { call ->
        val type = call.query["type"]
        val promotions = ofShop("promotions", call).filter { type == null || it["type"].asString == type }
        page(if (call.query["order_by"] == "-percent") promotions.sortedByDescending { it["percent"].asInt } else promotions, call)
    }
    route("GET", "/consumer/profile") { ok(data["profile"]) }
    route("GET", "/consumer/rank") { ok(data["rank"]) }
    route("GET", "/consumer/qr-code") { ok(JsonObject().apply { add("qr_code", data["qr_code"]) }) }
    route("GET", "/consumer/coupons") { page(list("coupons"), it) }
}
