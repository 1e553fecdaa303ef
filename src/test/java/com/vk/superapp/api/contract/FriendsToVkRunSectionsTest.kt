/*
 * Makes one call per API section from Friends through VkRun against LocalApiServer and checks both
 * the parsed answer and the recorded request. Answers queued with respond come back nested under
 * response, as the Common test reads that key back. Answers queued with answer arrive as bare
 * JSON, which the Geo endpoint uses. assertSent consumes recorded requests in call order, so a
 * test that queues two answers and makes two calls checks them in that order.
 * GeoServicesConfig.host is global, so teardown clears it.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.await
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.Position
import com.vk.superapp.api.dto.geo.directions.DirectionsRequest
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sections Friends to VkRun, each through DefaultSuperappApi's section. */
@RunWith(RobolectricTestRunner::class)
class FriendsToVkRunSectionsTest {

    private val server = LocalApiServer()

    @After
    fun stop() {
        // Without this, the host set by the Geo test would keep pointing later tests at a closed
        // server.
        GeoServicesConfig.host = null
        server.close()
    }

    /**
     * Takes the next recorded request, so calls must be checked in the order they were made.
     */
    private fun assertSent(method: String, params: Map<String, String>) = server.take().let {
        assertEquals("/method/$method", it.path)
        assertEquals(params, it.params)
    }

    @Test
    fun friends() {
        server.respond("""[{"id":3,"first_name":"Ann","last_name":"Lee"}]""")
        // The named offset 20 and count 10 go out as strings.
        val friends = DefaultSuperappApi.Friends().sendGetFriends(offset = 20, count = 10).await()
        assertEquals(listOf(3L, "Ann"), friends.flatMap { listOf(it.id, it.firstName) })
        assertSent("friends.get", mapOf("count" to "10", "offset" to "20"))
    }

    @Test
    fun commonRequestFromAUrlWithNullParams() {
        server.respond("""{"done":true}""")
        // The method name is appended to the given base URL, so the request lands at
        // /custom/apps.run. Null params send no form fields, and the raw JSON is returned with its
        // response wrapper intact.
        val answer = DefaultSuperappApi.Common().sendApiRequest(7, "https://localhost:${server.server.port}/custom/", "apps.run", null).await()
        assertTrue(answer.getJSONObject("response").getBoolean("done"))
        val sent = server.take()
        assertEquals("/custom/apps.run" to emptyMap<String, String>(), sent.path to sent.params)
    }

    @Test
    fun marusia() {
        server.respond("""{"id":"p1","title":"Morning"}""")
        server.respond("1")
        val marusia = DefaultSuperappApi.Marusia()
        assertEquals("Morning", marusia.getPlaylist("p1").await().title)
        // The nested command list is sent serialized as the JSON array [[1,2],[3]].
        assertTrue(marusia.processCommand("ph", listOf(listOf(1, 2), listOf(3))).await())
        assertSent("marusia.getPlaylist", mapOf("playlist_id" to "p1"))
        assertSent("marusia.processCommands", mapOf("phrase_id" to "ph", "commands" to "[[1,2],[3]]"))
    }

    @Test
    fun widgets() {
        server.respond("1")
        // The callback's JSON string goes out unchanged as payload.
        assertTrue(DefaultSuperappApi.Widgets().sendCallbackEvent("peer-1", 4, WebActionCallback("""{"b":2}""")).await())
        assertSent("widgets.sendCallbackEvent", mapOf("peer_id" to "peer-1", "widget_id" to "4", "payload" to """{"b":2}"""))
    }

    @Test
    fun identityEditsAnAddressById() {
        server.respond("""{"id":9,"label":{"id":1,"name":"Home"},"specified_address":"Main st 2","country_id":1,"city_id":2,"postal_code":"101"}""")
        // The address is flattened into form fields, and the label object contributes only its id,
        // as label_id.
        val edited = DefaultSuperappApi.Identity().editAddress(WebIdentityAddress(9, WebIdentityLabel(1, "Home"), "Main st 2", 1, 2, "101")).await()
        assertEquals(listOf(9, "Home", "Main st 2"), listOf(edited.id, edited.label.name, edited.specifiedAddress))
        assertSent(
            "identity.editAddress",
            mapOf("id" to "9", "label_id" to "1", "specified_address" to "Main st 2", "country_id" to "1", "city_id" to "2", "postal_code" to "101")
        )
    }

    @Test
    fun database() {
        server.respond("""[{"id":5,"title":"Moscow"}]""")
        assertEquals("Moscow", DefaultSuperappApi.Database().getCities(1, "Mos").await().single().title)
        assertSent("database.getCities", mapOf("country_id" to "1", "q" to "Mos"))
    }

    @Test
    fun settingsWithoutCodeVerifier() {
        server.respond("1")
        // The null last argument is left out of the params altogether.
        assertTrue(DefaultSuperappApi.Settings().sendActivateExternalOAuthService("code", "client", "https://r", "ok", null).await())
        assertSent(
            "account.activateExternalOAuthService",
            mapOf("external_code" to "code", "vk_external_client" to "client", "redirect_uri" to "https://r", "service" to "ok")
        )
    }

    @Test
    fun vkUtilsFirstAndLastOrFullName() {
        server.respond("1")
        server.respond("1")
        val utils = DefaultSuperappApi.VkUtils()
        assertTrue(utils.checkName("Ann", "Lee").await())
        // The same answer 1 reads as true for checkName and as VkGender.FEMALE for guessUserSex.
        assertEquals(VkGender.FEMALE, utils.guessUserSex("Ann Lee").await())
        assertSent("utils.checkName", mapOf("first_name" to "Ann", "last_name" to "Lee"))
        assertSent("utils.guessUserSex", mapOf("full_name" to "Ann Lee"))
    }

    @Test
    fun birthday() {
        server.respond("""{"birthday":"12.5"}""")
        assertEquals("12.5", DefaultSuperappApi.Birthday().getBirthday().await().birthday)
        // The request is sent with no params at all.
        assertSent("superApp.getBirthday", emptyMap())
    }

    @Test
    fun emailWithTheGivenToken() {
        server.respond("""{"status":true,"email":"ann@mail.test"}""")
        // The token passed here is sent as access_token, and true becomes ads_acceptance "1".
        val created = DefaultSuperappApi.Email().createEmail("ann", true, "user-token").await()
        assertEquals(true to "ann@mail.test", created.status to created.email)
        assertSent("email.create", mapOf("username" to "ann", "ads_acceptance" to "1", "access_token" to "user-token"))
    }

    @Test
    fun geoGoesToTheSetHost() {
        // Points the Geo section at the local server, under the /geo prefix.
        GeoServicesConfig.host = GeoServicesConfig.Host("localhost:${server.server.port}/geo")
        server.answer("""{"distance":1200.5,"duration":300}""")
        val request = DirectionsRequest(listOf(Position(55.0, 37.0), Position(55.1, 37.2)))
        // The path is built from the set host, then directions, then the version v2. The request
        // travels as a JSON body rather than as form params, and the integer duration 300 parses
        // as 300.0.
        val route = DefaultSuperappApi.Geo().getDirections(request, GeoServicesMethodVersion.DirectionsVersion("v2")).await()
        assertEquals(1200.5 to 300.0, route.distance to route.duration)
        val sent = server.take()
        assertEquals("/geo/directions/v2", sent.path)
        assertEquals(request.toJson().toString(), sent.body)
    }

    @Test
    fun vkRunSetsStepsAndAnEmptyImportFails() {
        server.respond("""{"steps":1500,"distance":1.2}""")
        // The null answer leaves the import call with no value, which surfaces through await as
        // NoSuchElementException.
        server.respond("null")
        val vkRun = DefaultSuperappApi.VkRun()
        val stored = vkRun.setSteps(1500, 1.2f, 100, 0.1f, "fit", true).await()
        assertEquals(1500 to 1.2f, stored.steps to stored.distanceKm)
        // A single day of steps, carrying the manual values 100 and 0.1.
        val day = StepCounterInfo(86_400_000, 1500, 1.2f, 100, 0.1f)
        assertThrows(NoSuchElementException::class.java) {
            vkRun.importSteps(listOf(day), "fit", false).await()
        }
        assertSent(
            "vkRun.setSteps",
            mapOf("steps" to "1500", "distance" to "1.2", "manual_steps" to "100", "manual_distance" to "0.1", "source" to "fit", "can_send_manual_data" to "1")
        )
        // The import is sent even though its answer fails, so its request is recorded second.
        val import = server.take().params
        // Each day is sent as date, steps and distance only, so the manual 100 and 0.1 don't
        // appear, and the false flag becomes "0".
        assertEquals(JSONArray("""[{"date":86400000,"steps":1500,"distance":1.2}]""").toString(), import["steps"])
        assertEquals("0", import["can_send_manual_data"])
    }
}
