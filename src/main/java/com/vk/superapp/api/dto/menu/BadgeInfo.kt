package com.vk.superapp.api.dto.menu

/** A menu item's badge: its uid and the counter it shows. */
class BadgeInfo(val uid: String, val counter: Int)
