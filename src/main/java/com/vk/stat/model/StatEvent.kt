package com.vk.stat.model

// An event for Stat.save: the body that EventGenerator writes out as JSON.
open class StatEvent internal constructor(internal val body: Any, val storeImmediately: Boolean = false)
