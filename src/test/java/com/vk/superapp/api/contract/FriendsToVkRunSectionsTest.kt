package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.Position
import com.vk.superapp.api.dto.geo.directions.DirectionsRequest
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.birthday.SuperAppGetBirthday
import com.vk.superapp.api.internal.requests.common.CustomApiRequest
import com.vk.superapp.api.internal.requests.email.EmailCreate
import com.vk.superapp.api.internal.requests.friends.FriendsGet
import com.vk.superapp.api.internal.requests.geo.directions.GetDirections
import com.vk.superapp.api.internal.requests.identity.DatabaseGetCities
import com.vk.superapp.api.internal.requests.identity.IdentityEditAddress
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetPlaylist
import com.vk.superapp.api.internal.requests.marusia.MarusiaProcessCommands
import com.vk.superapp.api.internal.requests.settings.ActivateExternalOAuthService
import com.vk.superapp.api.internal.requests.utils.UtilsCheckName
import com.vk.superapp.api.internal.requests.utils.UtilsGuessUserSex
import com.vk.superapp.api.internal.requests.vkrun.VkRunImport
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.api.internal.requests.widgets.SendWidgetsCallbackEvent
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sections Friends to VkRun, each request in the form DefaultSuperappApi builds it. */
@RunWith(RobolectricTestRunner::class)
class FriendsToVkRunSectionsTest {

    private val server = LocalApiServer()

    @After
    fun stop() {
        GeoServicesConfig.host = null
        server.close()
    }

    private fun assertSent(method: String, params: Map<String, String>) = server.take().let {
        assertEquals("/method/$method", it.path)
        assertEquals(params, it.params)
    }

    @Test
    fun friends() {
        server.respond("""[{"id":3,"first_name":"Ann","last_name":"Lee"}]""")
        val friends = FriendsGet(count = 10, offset = 20).toUiObservable().await()
        assertEquals(listOf(3L, "Ann"), friends.flatMap { listOf(it.id, it.firstName) })
        assertSent("friends.get", mapOf("count" to "10", "offset" to "20"))
    }

    @Test
    fun commonRequestFromAUrlWithNullParams() {
        server.respond("""{"done":true}""")
        val answer = CustomApiRequest.Builder.fromUrl("https://localhost:${server.server.port}/custom/")
            .withMethodName("apps.run").withParams(null).build().toUiObservable().await()
        assertTrue(answer.getJSONObject("response").getBoolean("done"))
        val sent = server.take()
        assertEquals("/custom/apps.run" to emptyMap<String, String>(), sent.path to sent.params)
    }

    @Test
    fun marusia() {
        server.respond("""{"id":"p1","title":"Morning"}""")
        server.respond("1")
        assertEquals("Morning", MarusiaGetPlaylist("p1").toUiSingle().await().title)
        assertTrue(MarusiaProcessCommands("ph", listOf(listOf(1, 2), listOf(3))).toUiSingle().await())
        assertSent("marusia.getPlaylist", mapOf("playlist_id" to "p1"))
        assertSent("marusia.processCommands", mapOf("phrase_id" to "ph", "commands" to "[[1,2],[3]]"))
    }

    @Test
    fun widgets() {
        server.respond("1")
        assertTrue(SendWidgetsCallbackEvent("peer-1", 4, WebActionCallback("""{"b":2}""").payload).toUiSingle().await())
        assertSent("widgets.sendCallbackEvent", mapOf("peer_id" to "peer-1", "widget_id" to "4", "payload" to """{"b":2}"""))
    }

    @Test
    fun identityEditsAnAddressById() {
        server.respond("""{"id":9,"label":{"id":1,"name":"Home"},"specified_address":"Main st 2","country_id":1,"city_id":2,"postal_code":"101"}""")
        val address = WebIdentityAddress(9, WebIdentityLabel(1, "Home"), "Main st 1", 1, 2, "101")
        val edited = IdentityEditAddress(address.id, address.label, "Main st 2", address.countryId, address.cityId, address.postalCode)
            .toUiSingle().await()
        assertEquals(listOf(9, "Home", "Main st 2"), listOf(edited.id, edited.label.name, edited.specifiedAddress))
        assertSent(
            "identity.editAddress",
            mapOf("id" to "9", "label_id" to "1", "specified_address" to "Main st 2", "country_id" to "1", "city_id" to "2", "postal_code" to "101")
        )
    }

    @Test
    fun database() {
        server.respond("""[{"id":5,"title":"Moscow"}]""")
        assertEquals("Moscow", DatabaseGetCities(countryId = 1, query = "Mos").toUiSingle().await().single().title)
        assertSent("database.getCities", mapOf("country_id" to "1", "q" to "Mos"))
    }

    @Test
    fun settingsWithoutCodeVerifier() {
        server.respond("1")
        assertTrue(ActivateExternalOAuthService("code", "client", "https://r", "ok", null).toUiObservable().await())
        assertSent(
            "account.activateExternalOAuthService",
            mapOf("external_code" to "code", "vk_external_client" to "client", "redirect_uri" to "https://r", "service" to "ok")
        )
    }

    @Test
    fun vkUtilsFirstAndLastOrFullName() {
        server.respond("1")
        server.respond("1")
        assertTrue(UtilsCheckName("Ann", "Lee").toUiObservable(SuperappApiCore.apiManager).await())
        assertEquals(VkGender.FEMALE, UtilsGuessUserSex(fullName = "Ann Lee").toUiObservable(SuperappApiCore.apiManager).await())
        assertSent("utils.checkName", mapOf("first_name" to "Ann", "last_name" to "Lee"))
        assertSent("utils.guessUserSex", mapOf("full_name" to "Ann Lee"))
    }

    @Test
    fun birthday() {
        server.respond("""{"birthday":"12.5"}""")
        assertEquals("12.5", SuperAppGetBirthday().toUiObservable().await().birthday)
        assertSent("superApp.getBirthday", emptyMap())
    }

    @Test
    fun emailWithTheGivenToken() {
        server.respond("""{"status":true,"email":"ann@mail.test"}""")
        val created = EmailCreate("ann", true).overrideAuth("user-token", null).toUiSingle().await()
        assertEquals(true to "ann@mail.test", created.status to created.email)
        assertSent("email.create", mapOf("username" to "ann", "ads_acceptance" to "1", "access_token" to "user-token"))
    }

    @Test
    fun geoGoesToTheSetHost() {
        GeoServicesConfig.host = GeoServicesConfig.Host("localhost:${server.server.port}/geo")
        server.answer("""{"distance":1200.5,"duration":300}""")
        val request = DirectionsRequest(listOf(Position(55.0, 37.0), Position(55.1, 37.2)))
        val route = GetDirections(request, GeoServicesMethodVersion.DirectionsVersion("v2"))
            .toUiObservable(SuperappApiCore.apiManager).singleOrError().await()
        assertEquals(1200.5 to 300.0, route.distance to route.duration)
        val sent = server.take()
        assertEquals("/geo/directions/v2", sent.path)
        assertEquals(request.toJson().toString(), sent.body)
    }

    @Test
    fun vkRunSetsStepsAndAnEmptyImportFails() {
        server.respond("""{"steps":1500,"distance":1.2}""")
        server.respond("null")
        val stored = VkRunSetSteps(1500, 1.2f, 100, 0.1f, "fit", true).toUiObservable().singleOrError().await()
        assertEquals(1500 to 1.2f, stored.steps to stored.distanceKm)
        val day = StepCounterInfo(86_400_000, 1500, 1.2f, 100, 0.1f)
        assertThrows(NoSuchElementException::class.java) {
            VkRunImport(listOf(day), "fit", false).toUiObservable().singleOrError().await()
        }
        assertSent(
            "vkRun.setSteps",
            mapOf("steps" to "1500", "distance" to "1.2", "manual_steps" to "100", "manual_distance" to "0.1", "source" to "fit", "can_send_manual_data" to "1")
        )
        val import = server.take().params
        assertEquals(JSONArray("""[{"date":86400000,"steps":1500,"distance":1.2}]""").toString(), import["steps"])
        assertEquals("0", import["can_send_manual_data"])
    }
}
