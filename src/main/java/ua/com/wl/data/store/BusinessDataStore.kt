/*
 * Turns the business_data preferences into a Flow of full snapshots. It emits one when collection
 * starts and one after each change, and stops listening when collection ends.
 */
package ua.com.wl.data.store

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The business's data, kept in SharedPreferences. */
class BusinessDataStore(context: Context) {
    private val preferences = context.getSharedPreferences("business_data", Context.MODE_PRIVATE)

    /** Emits the stored values now and after every change. */
    fun observe(): Flow<Map<String, *>> = callbackFlow {
        // SharedPreferences holds listeners weakly; the awaitClose lambda keeps this one reachable
        // while the flow is collected. trySend never suspends.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, _ -> trySend(changed.all) }
        trySend(preferences.all)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
