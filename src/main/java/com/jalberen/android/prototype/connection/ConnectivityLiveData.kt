package com.jalberen.android.prototype.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import javax.inject.Inject

/** Whether the device has a connected network, as [ConnectivityLiveData] publishes it. */
data class ConnectionModel(val isConnected: Boolean)

/**
 * The network state while observed: the current state on activation, then each change the
 * default-network callback reports.
 */
class ConnectivityLiveData @Inject constructor(context: Context) : LiveData<ConnectionModel>() {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
    }

    @Suppress("DEPRECATION")
    private fun isConnectedNow(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    private fun update() {
        val model = ConnectionModel(isConnectedNow())
        if (model != value) postValue(model)
    }

    override fun onActive() {
        value = ConnectionModel(isConnectedNow())
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
