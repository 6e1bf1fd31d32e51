/*
 * Loads the settings file once, when built, and answers each setting by name. A matching system
 * property overrides the file.
 */
package ua.com.wl.data.properties

import android.content.Context
import java.util.Properties
import ua.com.wl.yuvelircapital.R

/**
 * The app's settings, read from res/raw/settings.properties. A run can change any of them with a
 * system property named "app.<setting>", e.g. -Dapp.api_base_url=http://127.0.0.1:9000/.
 */
class Configurator(context: Context) {
    private val settings = Properties().apply {
        context.resources.openRawResource(R.raw.settings).use { load(it) }
    }

    /**
     * The system property wins over the file; the result is null when neither has the name.
     */
    private fun setting(name: String): String? = System.getProperty("app.$name") ?: settings.getProperty(name)

    /**
     * !! throws when neither source sets api_base_url.
     */
    val apiBaseUrl: String
        get() = setting("api_base_url")!!

    /** Whether the business has several shops. */
    fun isMultiShop(): Boolean = setting("multi_shop").toBoolean()

    /** Whether the consumer must pick a shop before any is shown. */
    fun isShopSelectionRequired(): Boolean = setting("shop_selection_required").toBoolean()

    /**
     * A missing or non-numeric value gives null.
     */
    fun projectId(): Int? = setting("project_id")?.toIntOrNull()

    /**
     * valueOf needs the exact constant name, so "retail" throws IllegalArgumentException. A
     * missing setting gives DEFAULT.
     */
    val template: Template
        get() = setting("template")?.let(Template::valueOf) ?: Template.DEFAULT
}
