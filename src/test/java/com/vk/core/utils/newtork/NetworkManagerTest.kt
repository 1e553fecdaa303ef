/*
 * Drives NetworkManager through the network callback it registers with ConnectivityManager.
 * Robolectric's shadow fires link, loss and availability events by hand. The test then checks what
 * the status, availability and state streams emit, and what isConnected and state() report.
 */
package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    @Test
    fun followsStatusAndStateOfTheDefaultNetwork() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        // Initialized after the active network is read, so the callback events below refer to that
        // same network.
        NetworkManager.init(context)
        assertTrue(NetworkManager.isConnected())
        assertEquals(NetworkState.UNKNOWN, NetworkManager.state())

        val statuses = NetworkManager.observeStatus().test()
        val availableTransitions = NetworkManager.observeAvailableStatus().test()
        val states = NetworkManager.observeState().test()
        // single() also requires that init registered exactly one callback.
        val callback = shadowOf(connectivity).networkCallbacks.single()

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities are set before the link change, so the state built from that change
        // reads a Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(network, wifi)
        val link = LinkProperties().apply { interfaceName = "wlan0" }
        callback.onLinkPropertiesChanged(network, link)
        // The same link properties are delivered twice on purpose.
        callback.onLinkPropertiesChanged(network, link)
        callback.onLost(network)
        callback.onAvailable(network)

        // The status stream shows Available, then the loss, then the return.
        statuses.assertValues(NetworkStatus.Available, NetworkStatus.Lost, NetworkStatus.Available)
        availableTransitions.assertValueCount(2)
        // Two states in all arrive over the two identical link changes, the loss and the return,
        // and only the first is inspected.
        assertEquals(2, states.values().size)
        val state = states.values()[0]
        assertEquals(NetworkType.WIFI, state.type)
        assertEquals("wi-fi", state.statName)
        assertTrue(state.id.startsWith("net=wlan0:"))
        // The stream carried a Wi-Fi state, yet state() still reports UNKNOWN.
        assertEquals(NetworkState.UNKNOWN, NetworkManager.state())
    }
}
