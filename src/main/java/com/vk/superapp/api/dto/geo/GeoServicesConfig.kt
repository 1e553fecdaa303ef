/*
 * Process-wide holder for the geo services host.
 */
package com.vk.superapp.api.dto.geo

/** Where the geo services are: set through SuperappApi.Geo.setHost; unset, the API host serves them. */
object GeoServicesConfig {

    /** host: "name[:port]". */
    class Host(val host: String)

    /**
     * Volatile, so a host set on one thread is seen by requests built on another.
     */
    @Volatile
    var host: Host? = null
}
