/*
 * Runs each DefaultSuperappApi section once against a LocalApiServer. For each one, a canned reply
 * is queued first, then the call is made and await blocks until its parsed result is back. The
 * request the server recorded is then printed beside that result. The auth step must come first,
 * because its token and secret go to the shared apiManager that the later calls run through. The
 * use block closes the server when the block ends, even if a call throws.
 */
package com.vk.example

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.contract.DefaultSuperappApi
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.states.VkAuthState

/** The API sections (A2-A7) against the local server that stands in for the API host. */
fun apiExample() = LocalApiServer().use { server ->
    server.answer("""{"user_id":5,"access_token":"token-5"}""")
    // auth gets the username and password state, with every other argument null or false; await
    // returns the parsed session built from the queued reply.
    val session = DefaultSuperappApi.VkAuth().auth(VkAuthState.byUsernamePassword("ann", "pw", null), null, false, null, false).await()
    SuperappApiCore.apiManager.setCredentials(session.accessToken, session.secret)
    println("A2 auth: ${server.take().path} signed in user ${session.uid}")

    server.respond("""{"user_id":5,"first_name":"Ann","last_name":"Lee"}""")
    val profile = DefaultSuperappApi.Account().sendGetProfileShortInfo().await()
    println("A3 account: ${server.take().path} gave ${profile.firstName} ${profile.lastName}")

    server.answer("<banner id=3/>")
    val banner = DefaultSuperappApi.Advertisement().sendRequestBanner(mapOf("place" to "menu")).await()
    println("A4 advertisement: ${server.server.takeRequest().path} gave $banner")

    server.respond("""[{"id":3,"owner_id":-1,"title":"News"}]""")
    // single() throws unless the reply's array holds exactly one article, which the queued
    // one-element array does.
    val article = DefaultSuperappApi.Article().sendArticleGetByLink("https://site/@news").await().single()
    println("A5 article: ${server.take().path} gave \"${article.title}\"")

    server.respond("1")
    val stored = DefaultSuperappApi.Storage().sendStorageSet("theme", "dark", 51, false).await()
    println("A6 storage: ${server.take().path} stored theme=dark: $stored")

    server.respond("""{"uid":"menu-1","counter":0}""")
    val badge = DefaultSuperappApi.SuperApp().sendSuperAppMarkBadgeAsClicked("menu-1").await()
    println("A7 superapp: ${server.take().path} left badge ${badge.uid} at ${badge.counter}")
}
