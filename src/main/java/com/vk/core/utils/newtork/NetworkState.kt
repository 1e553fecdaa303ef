/*
 * Describes one observed network: its identifying text, its transport and subtype codes, and
 * whether a network was present. From these it derives a NetworkType once, on first access, and a
 * short label for statistics.
 */
package com.vk.core.utils.newtork

import android.telephony.TelephonyManager
import com.vk.core.util.lazyUnsafe

data class NetworkState(val id: String, val transport: Int, val subtypeId: Int, val hasNetwork: Boolean) {

    @Suppress("DEPRECATION")
    val type: NetworkType by lazyUnsafe {
        NetworkType.find(transport, subtypeId)
    }

    val statName: String
        get() = when {
            !hasNetwork -> {
                "none"
            }
            type.hasSubtype(TelephonyManager.NETWORK_TYPE_EDGE) -> {
                "EDGE"
            }
            type.hasSubtype(TelephonyManager.NETWORK_TYPE_GPRS) -> {
                "GPRS"
            }
            type == NetworkType.WIFI -> {
                "wi-fi"
            }
            type == NetworkType.MOBILE_2G -> {
                "2G"
            }
            type == NetworkType.MOBILE_3G -> {
                "3G"
            }
            type == NetworkType.MOBILE_4G -> {
                "LTE"
            }
            type == NetworkType.MOBILE_5G -> {
                "5G"
            }
            else -> {
                "undefine"
            }
        }

    companion object {
        /**
         * Uses -1 for transport and subtype, the same sentinel AndroidNetworkManager uses for
         * unknown values. hasNetwork is false, so statName gives "none".
         */
        val UNKNOWN: NetworkState = NetworkState("", -1, -1, false)
    }
}
