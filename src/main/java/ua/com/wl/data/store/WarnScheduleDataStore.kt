/*
 * Keeps one flag per shop id in the warn_schedule preferences.
 */
package ua.com.wl.data.store

import android.content.Context

/** Remembers, across runs, the shops whose work schedule warning the consumer has seen. */
class WarnScheduleDataStore(context: Context) {
    private val preferences = context.getSharedPreferences("warn_schedule", Context.MODE_PRIVATE)

    /**
     * A shop with no stored flag reads false, so it warns until setWarned runs for it.
     */
    fun shouldWarn(shopId: Int): Boolean = !preferences.getBoolean(shopId.toString(), false)

    fun setWarned(shopId: Int) {
        // commit writes on the calling thread before returning.
        preferences.edit().putBoolean(shopId.toString(), true).commit()
    }
}
