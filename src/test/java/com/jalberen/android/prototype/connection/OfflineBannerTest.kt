/*
 * Checks that the connection banner on the tab screen shows "You are offline" once connectivity
 * drops and hides again when it returns. setOnline changes both the shadow ConnectivityManager's
 * active network info and every registered network callback, so a listener using either one sees
 * the change.
 */
package com.jalberen.android.prototype.connection

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.openTabs
import com.jalberen.android.prototype.app.saveProfileValues
import com.jalberen.android.prototype.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

class OfflineBannerTest : AppTest() {

    /**
     * A null active network info reports no connection and a connected Wi-Fi info reports one;
     * every registered callback then gets onAvailable or onLost for the same shadow network id 1.
     */
    private fun setOnline(online: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        val network = ShadowNetwork.newInstance(1)
        cm.networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
    }

    @Test
    fun bannerShowsWhileOfflineAndHidesWhenTheNetworkReturns() {
        signIn()
        saveProfileValues()
        val tabs = openTabs()
        // Selects the bottom bar item with id 3 before the banner is looked up.
        tabs.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation).selectedItemId = 3
        idle()
        val banner = tabs.findViewById<ConnectionStatusView>(R.id.connection_status)
        // The device starts online, so the banner is hidden before any change.
        assertEquals(View.GONE, banner.visibility)
        setOnline(false)
        idleUntil { banner.isShown }
        assertEquals("You are offline", banner.text.toString())
        setOnline(true)
        idleUntil { banner.visibility == View.GONE }
    }
}
