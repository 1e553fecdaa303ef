/*
 * Drives VkClientAuthModel against a LocalApiServer. Each test queues replies, calls one model
 * method, then checks the requests the server took and the key-value storage. model()
 * re-initialises VkClientAuthLib each time. A second call therefore gets a freshly configured
 * model that reads the same persisted storage. savedProfile reads the cached profile entry, and
 * the server is closed after every test.
 */
package com.vk.auth.main

import android.net.Uri
import android.os.Looper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel.EmailAdsAcceptance
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class VkClientAuthModelTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    private fun model(
        data: VkClientAuthLibConfig.AuthModelData = VkClientAuthLibConfig.AuthModelData("client-secret"),
        legalInfo: VkClientLegalInfo = VkClientLegalInfo("https://site/terms", "https://site/privacy")
    ): VkClientAuthModel {
        VkClientAuthLib.init(VkClientAuthLibConfig(RuntimeEnvironment.getApplication(), data, legalInfo, "localhost"))
        return VkClientAuthLib.getAuthModel()
    }

    private fun savedProfile() = VkClientAuthLib.apiConfig.keyValueStorage.get("__VkConnect_Profile__")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun respondProfile() = server.respond("""{"user_id":5,"first_name":"Ann","last_name":"Lee"}""")

    @Test
    fun afterSuccessSetsTheCredentialsAndLoadsAndSavesTheProfile() {
        respondProfile()
        // Success still emits VkAuthExchangeLoginData.INVALID. What is checked afterwards are the
        // side effects: the access token is set and the profile is fetched with it.
        assertSame(VkAuthExchangeLoginData.INVALID, model().afterSuccessAuth(AuthResult(5, "token-5", "s")).await())
        assertEquals("token-5", SuperappApiCore.apiManager.accessToken)
        val sent = server.take()
        assertEquals("/method/account.getProfileShortInfo" to "token-5", sent.path to sent.params["access_token"])
        // The fetched profile is stored as JSON under the profile key.
        assertTrue(savedProfile()!!.contains("\"first_name\":\"Ann\""))
    }

    @Test
    fun ignoredSuccessEmitsInvalidOnTheMainThreadOnly() {
        val got = mutableListOf<VkAuthExchangeLoginData>()
        // With ignoreSuccessAuth the result is posted to the main looper, so nothing arrives until
        // idle(). No token is set and no request is sent.
        model(VkClientAuthLibConfig.AuthModelData("client-secret", ignoreSuccessAuth = true))
            .afterSuccessAuth(AuthResult(5, "token-5", null)).subscribe { got += it }
        assertTrue(got.isEmpty())
        idle()
        assertEquals(listOf(VkAuthExchangeLoginData.INVALID), got)
        assertNull(SuperappApiCore.apiManager.accessToken)
        assertEquals(0, server.server.requestCount)
    }

    @Test
    fun remoteConfigIsFetchedOnceThenCached() {
        // Only one reply is queued, so a second fetch would have nothing to read. A request count
        // of 1 confirms that the second await reuses the cached config.
        server.respond("""{"external_auth_url_template":"https://site/auth?{uuid}"}""")
        val model = model()
        val first = model.vkConnectRemoteConfig.await()
        assertSame(first, model.vkConnectRemoteConfig.await())
        assertEquals("https://site/auth?{uuid}", first.externalAuthUrlTemplate)
        assertEquals("7", server.take().params["app_id"])
        assertEquals(1, server.server.requestCount)
    }

    @Test
    fun adsAcceptanceIsStoredAndUnknownValuesReadAsUnknown() {
        val model = model()
        // With nothing stored, the value reads as UNKNOWN.
        assertEquals(EmailAdsAcceptance.UNKNOWN, model.emailAdsAcceptance)
        model.emailAdsAcceptance = EmailAdsAcceptance.NOT_ACCEPTED
        // A freshly initialised model reads what the previous one stored, so the setting lives in
        // storage, not in the model object.
        assertEquals(EmailAdsAcceptance.NOT_ACCEPTED, model().emailAdsAcceptance)
        VkClientAuthLib.apiConfig.keyValueStorage.put("__VkConnect_AdsAcceptance__", "accepted")
        assertEquals(EmailAdsAcceptance.ACCEPTED, model.emailAdsAcceptance)
        // Stored values are matched by name. A string that matches no constant, such as maybe,
        // falls back to UNKNOWN.
        VkClientAuthLib.apiConfig.keyValueStorage.put("__VkConnect_AdsAcceptance__", "maybe")
        assertEquals(EmailAdsAcceptance.UNKNOWN, model.emailAdsAcceptance)
    }

    @Test
    fun termsAndPrivacyLinksComeFromTheLegalInfo() {
        val model = model()
        assertEquals("https://site/terms", model.getTermsLink())
        assertEquals("https://site/privacy", model.getPrivacyLink("US"))
        // With only the two URLs given there are no custom links. A VkClientLegalInfo built from a
        // lambda returns that lambda's list as is.
        assertEquals(emptyList<TermsLink>(), model.customTermsLinks())
        val links = listOf(TermsLink("Rules", "https://site/rules"))
        assertSame(links, model(legalInfo = VkClientLegalInfo { links }).customTermsLinks())
    }

    @Test
    fun avatarUploadBlockingOrNot() {
        val file = File.createTempFile("avatar", ".jpg").apply { writeText("jpeg") }
        // Each upload takes three replies: an upload URL that points back at the local server, the
        // upload result, and the save result.
        fun respondUpload() {
            server.respond("""{"upload_url":"${server.server.url("/upload")}"}""")
            server.answer("""{"server":1,"hash":"h","photo":"p"}""")
            server.respond("1")
        }
        val result = AuthResult(5, "token-5", null)

        respondUpload()
        respondProfile()
        val blocking = model(VkClientAuthLibConfig.AuthModelData("client-secret", isAvatarUploadBlocking = true))
        // The blocking variant works on the calling thread, so it runs on a worker and the test
        // waits for the worker to end. By then the profile is saved and four requests were made in
        // order.
        val worker = thread { blocking.uploadAvatar(result, Uri.fromFile(file)) }
        idleUntil { !worker.isAlive }
        assertTrue(savedProfile() != null)
        val paths = List(4) { server.take().path }
        assertEquals(listOf("/method/photos.getOwnerPhotoUploadServer", "/upload", "/method/photos.saveOwnerPhoto", "/method/account.getProfileShortInfo"), paths)

        respondUpload()
        respondProfile()
        val model = model()
        // Storage is emptied so the test can see the non-blocking call return before the profile
        // is saved. idleUntil then waits for the background save.
        VkClientAuthLib.apiConfig.keyValueStorage.put("__VkConnect_Profile__", "")
        model.uploadAvatar(result, Uri.fromFile(file))
        assertEquals("", savedProfile())
        idleUntil { savedProfile() != "" }

        respondUpload()
        model.uploadAvatar(5, file.path, mapOf("crop" to 10)).await()
        // Skips the four requests of the non-blocking upload plus this call's upload-server
        // request. The next request is the upload itself, which carries crop as the string 10.
        repeat(5) { server.take() }
        assertEquals("10", server.take().params["crop"])
    }
}
