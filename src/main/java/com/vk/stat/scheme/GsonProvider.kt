/*
 * Hands out two Gson instances, each created on first access by a synchronized lazy, so each is
 * built only once.
 */
package com.vk.stat.scheme

import com.google.gson.Gson

/**
 * Обертка над инициализацией Gson
 */
object GsonProvider {

    private val gsonLazy = lazy {
        GsonCreator.create()
    }

    private val persistanceGsonLazy = lazy {
        GsonCreatorPersistence.create()
    }

    val gson: Gson
        get() = gsonLazy.value

    val persistanceGson: Gson
        get() = persistanceGsonLazy.value
}
