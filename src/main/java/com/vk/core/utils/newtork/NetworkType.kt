/*
 * Maps a transport and a TelephonyManager subtype to a network kind. find answers WIFI for the
 * Wi-Fi transport whatever the subtype. For the cellular transport it answers the first constant,
 * in declaration order, whose subtype list holds the subtype; anything else is UNKNOWN.
 */
package com.vk.core.utils.newtork

import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The kind of a network: Wi-Fi, or a mobile generation made of the TelephonyManager subtypes it
 * lists. EDGE and GPRS stand apart from the other 2G subtypes, so they keep their own names.
 */
@Suppress("DEPRECATION")
enum class NetworkType(private vararg val subtypes: Int) {
    UNKNOWN,
    WIFI,
    MOBILE_EDGE(TelephonyManager.NETWORK_TYPE_EDGE),
    MOBILE_GPRS(TelephonyManager.NETWORK_TYPE_GPRS),
    MOBILE_2G(
        TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN
    ),
    MOBILE_3G(
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA
    ),
    MOBILE_4G(TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN),
    MOBILE_5G(TelephonyManager.NETWORK_TYPE_NR);

    /**
     * True when [subtype], a TelephonyManager subtype, belongs to this kind.
     */
    fun hasSubtype(subtype: Int): Boolean = subtype in subtypes

    companion object {
        /**
         * Transports that tell the kind, in the order they are checked.
         */
        val TRANSPORT = intArrayOf(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR)

        /**
         * Example: TRANSPORT_CELLULAR with NETWORK_TYPE_HSPA gives MOBILE_3G, and with
         * NETWORK_TYPE_NR gives MOBILE_5G. UNKNOWN and WIFI list no subtypes, so an unlisted
         * subtype falls through to UNKNOWN.
         */
        fun find(transport: Int, subtypeId: Int): NetworkType = when (transport) {
            NetworkCapabilities.TRANSPORT_WIFI -> WIFI
            NetworkCapabilities.TRANSPORT_CELLULAR -> values().firstOrNull { it.hasSubtype(subtypeId) } ?: UNKNOWN
            else -> UNKNOWN
        }
    }
}
