/*
 * Runs three steps in order on the calling thread. GetUploadServer asks the API for an upload URL,
 * the file goes there as a multipart POST through the config's OkHttp client, and SaveOwnerPhoto
 * sends the upload's answer to the API. Each step needs the previous one's result, and a failure
 * in any step throws out of execute.
 */
package com.vk.auth.api.commands

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.internal.ApiRequest
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File

/**
 * Sets a photo file as the user's avatar: asks for an upload address, posts the file there (with
 * additionalQueryParams added to its query) and saves what the upload answered.
 */
class UploadAvatarCommand(
    private val uid: Int,
    private val avatarFileUri: String,
    private val additionalQueryParams: Map<String, Int>? = null
) : ApiCommand<Unit>() {

    override fun execute(manager: VKApiManager) {
        val url = GetUploadServer(uid).execute(manager)!!.toHttpUrl().newBuilder()
        additionalQueryParams?.forEach { (name, value) -> url.addQueryParameter(name, value.toString()) }
        // A file Uri yields its path; when Uri.parse finds no path, the string is used as it is.
        val file = File(Uri.parse(avatarFileUri).path ?: avatarFileUri)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", file.name, file.asRequestBody("image/*".toMediaType()))
            .build()
        // use closes the response once its body has been read as JSON.
        val uploaded = manager.config.okHttpProvider.client.newCall(Request.Builder().url(url.build()).post(body).build())
            .execute().use { JSONObject(it.body!!.string()) }
        SaveOwnerPhoto(uploaded).execute(manager)
    }

    private class GetUploadServer(ownerId: Int) : ApiRequest<String>("photos.getOwnerPhotoUploadServer") {
        init {
            param("owner_id", ownerId)
        }

        override fun parse(answer: JSONObject): String = answer.getJSONObject("response").getString("upload_url")
    }

    private class SaveOwnerPhoto(uploaded: JSONObject) : ApiRequest<Unit>("photos.saveOwnerPhoto") {
        init {
            // The three fields are copied from the upload's answer under the same names.
            listOf("server", "hash", "photo").forEach { param(it, uploaded.optString(it)) }
        }

        override fun parse(answer: JSONObject) = Unit
    }
}
