/*
 * Tags a version string with the geo method it belongs to, so the type keeps one method's version
 * from being passed where another's is expected.
 */
package com.vk.superapp.api.dto.geo

/** The version of a geo service's method, sent in its path. */
sealed class GeoServicesMethodVersion(val value: String) {
    class DirectionsVersion(value: String) : GeoServicesMethodVersion(value)
    class ReachabilityMatrixVersion(value: String) : GeoServicesMethodVersion(value)
    class DirectGeoCodingVersion(value: String) : GeoServicesMethodVersion(value)
    class ReverseGeoCodingVersion(value: String) : GeoServicesMethodVersion(value)
    class StaticMapVersion(value: String) : GeoServicesMethodVersion(value)
}
