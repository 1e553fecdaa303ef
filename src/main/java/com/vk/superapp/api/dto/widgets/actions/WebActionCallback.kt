package com.vk.superapp.api.dto.widgets.actions

/** A widget's callback action; its payload goes back to the server when the action fires. */
class WebActionCallback(val payload: String)
