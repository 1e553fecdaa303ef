/*
 * setItem records a bridge call and whether it came from an HTML game; build then reports it as an
 * action on the GAME screen for a game, or on the MINI_APP screen otherwise.
 */
package com.vk.stat.model.builders

import com.vk.stat.scheme.SchemeStat

class VkBridgeEventBuilder {

    private var isHtmlGame = false

    /**
     * setItem must run before build, because reading this lateinit field while it is still unset
     * throws.
     */
    private lateinit var item: SchemeStat.TypeVkBridge

    fun build() {
        val actionEventBuilder = ActionEventBuilder()
        actionEventBuilder.action(
            if (isHtmlGame) SchemeStat.EventScreen.GAME else SchemeStat.EventScreen.MINI_APP,
            SchemeStat.TypeAction.create(item)
        )
        actionEventBuilder.build()
    }

    fun setItem(item: SchemeStat.TypeVkBridge, isHtmlGame: Boolean): VkBridgeEventBuilder {
        this.isHtmlGame = isHtmlGame
        this.item = item
        return this
    }

}
