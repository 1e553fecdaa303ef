/*
 * Tracks device connectivity through the platform ConnectivityManager and passes changes to a
 * single NetworkListener. register attaches the listener to NetworkCallback and registers that
 * callback with the system on the first call only. System events then call onAvailable, onLost and
 * onLinkPropertiesChanged. These report a NetworkStatus, or build a NetworkState from link
 * properties, transport, operator name and code, and subtype read through MobileInfoProvider.
 * Connectivity itself is checked on demand from the active network, not from cached callback
 * state.
 */
package com.vk.core.utils.newtork

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import com.vk.core.util.OsUtil
import com.vk.log.L
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

@Suppress("DEPRECATION")
internal class AndroidNetworkManager(context: Context) : NetworkManagerDelegate {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = NetworkCallback(
        connectivityManager,
        MobileInfoProvider(
            context,
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
            connectivityManager
        )
    )

    override fun isConnected(): Boolean {
        return networkCallback.isNetworkConnected()
    }

    override fun register(listener: NetworkListener) {
        try {
            // attachListener is true only when no listener was set before. Later calls swap the
            // listener in the same callback without registering it again.
            if (networkCallback.attachListener(listener)) {
                // From Oreo on, the callback follows only the default network. Older versions use
                // an empty request, which matches every network, and onLost allows for that.
                if (OsUtil.isAtLeastOreo()) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                } else {
                    val request = NetworkRequest.Builder().build()
                    connectivityManager.registerNetworkCallback(request, networkCallback)
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException is logged wrapped and not rethrown, so the listener stays
            // attached while the callback may be unregistered.
            L.e(PackageDoesNotBelongException(e))
        }
    }

    override fun status(): NetworkStatus {
        return if (isConnected()) {
            NetworkStatus.Available
        } else {
            NetworkStatus.Lost
        }
    }

    private class MobileInfoProvider(
        @SuppressLint("StaticFieldLeak")
        private val context: Context,
        private val telephonyManager: TelephonyManager,
        private val connectivityManager: ConnectivityManager
    ) {

        fun getOperatorInfo(): String {
            // An empty or null SIM name prints as "null". For example, the name "abc" with
            // operator code "12345" gives "ABC:12345".
            return "${telephonyManager.simOperatorName?.takeIf { it.isNotEmpty() }?.toUpperCase(Locale.ROOT)}" +
                ":${telephonyManager.networkOperator}"
        }

        fun getNetworkSubtype(): Int {
            // The permission check is needed for dataNetworkType. Without the permission, or
            // before Nougat, the deprecated active NetworkInfo subtype is used instead, or -1 when
            // there is no active network.
            if (OsUtil.isAtLeastNougat() &&
                context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            ) {
                return telephonyManager.dataNetworkType
            }

            return connectivityManager.activeNetworkInfo?.subtype ?: -1
        }
    }

    private class NetworkCallback(private val connectivityManager: ConnectivityManager, private val mobileInfoProvider: MobileInfoProvider) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Holds the last reported state so onLinkPropertiesChanged only notifies when something in
         * the data-class fields differs.
         */
        private val currentState = AtomicReference<NetworkState>()
        private val listener = AtomicReference<NetworkListener>()

        fun attachListener(netListener: NetworkListener): Boolean = listener.getAndSet(netListener) == null

        override fun onAvailable(network: Network) {
            // The listener is always set here, because the callback is registered only after
            // attachListener has stored it.
            listener.get().onStatusChanged(NetworkStatus.Available)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            val netInfo = "${linkProperties.interfaceName}:${linkProperties.domains}:${linkProperties.dnsServers.joinToString("/")}"

            val info = "net=$netInfo&mobile=${mobileInfoProvider.getOperatorInfo()}"

            val capabilities = connectivityManager.getNetworkCapabilities(network)
            val transport = if (capabilities != null) {
                // The first transport in NetworkType.TRANSPORT order that the network has wins.
                // The value is -1 when none match or the capabilities are unavailable.
                NetworkType.TRANSPORT.firstOrNull { capabilities.hasTransport(it) } ?: -1
            } else {
                -1
            }

            val state = NetworkState(info, transport, mobileInfoProvider.getNetworkSubtype(), isNetworkConnected())

            if (currentState.get() != state) {
                currentState.set(state)
                listener.get().onStateChanged(state)
            }
        }

        override fun onLost(network: Network) {
            // Before Oreo the request follows every network, so losing one while another is still
            // connected is not reported.
            if (!OsUtil.isAtLeastOreo() && isNetworkConnected()) return
            listener.get().onStatusChanged(NetworkStatus.Lost)
            // Reports both a Lost status and the UNKNOWN state. currentState is left unchanged.
            listener.get().onStateChanged(NetworkState.UNKNOWN)
        }

        fun isNetworkConnected(): Boolean {
            // From Marshmallow on, any active network counts as connected. Older versions also
            // accept a network that is still connecting.
            return if (OsUtil.isAtLeastMarshmallow()) {
                connectivityManager.activeNetwork != null
            } else {
                connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
            }
        }
    }
}
