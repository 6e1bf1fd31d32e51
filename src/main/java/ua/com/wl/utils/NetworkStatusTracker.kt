/*
 * Exposes connectivity as a cold Flow of booleans. Each collector first gets the current state,
 * then true or false whenever the default network appears or is lost. Its own callback is
 * unregistered when that collection stops.
 */
package ua.com.wl.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether the device has a network, now and whenever that changes. */
class NetworkStatusTracker(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    @Suppress("DEPRECATION")
    val networkStatus: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(false) }
        }
        // Sent before the callback is registered, so it is the first value every new collector
        // sees.
        trySend(connectivityManager.activeNetworkInfo?.isConnected == true)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
