package com.vk.auth.enterphone.choosecountry

/** A country, by its ISO 3166 code (e.g. "US"). */
class Country(val isoCode: String)
