package com.vk.superapp.api.dto.geo.staticmap

/** The map picture's size in pixels and its zoom. */
class StaticMapExtra(val width: Int, val height: Int, val zoom: Int)

/** The map picture, as PNG bytes. */
class StaticMapResponse(val png: ByteArray)
