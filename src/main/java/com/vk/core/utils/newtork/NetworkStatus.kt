/*
 * Two singleton statuses: the network is available, or it was lost.
 */
package com.vk.core.utils.newtork

sealed class NetworkStatus {

    object Available : NetworkStatus()

    object Lost : NetworkStatus()
}
