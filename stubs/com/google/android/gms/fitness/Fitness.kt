// Stand-in for the device's Google Fit service (play-services-fitness is not served), with only the
// members the step counters call. It keeps the device's recorded history in memory: a phone's sensors
// and the user's own entries fill it on a device, the example or a test here. Like the service, it
// answers only an account that was granted the data types' scopes.
package com.google.android.gms.fitness

import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

object Fitness {
    /** The device's recorded data points. */
    val history = mutableListOf<DataPoint>()

    /** The data types being recorded. */
    val recording = mutableSetOf<DataType>()

    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient(account)

    fun getRecordingClient(context: Context, account: GoogleSignInAccount) = RecordingClient(account)
}

class HistoryClient internal constructor(private val account: GoogleSignInAccount) {
    fun readData(request: DataReadRequest): Task<DataReadResponse> = answer(account, request.dataTypes) {
        val start = request.getStartTime(TimeUnit.MILLISECONDS)
        val end = request.getEndTime(TimeUnit.MILLISECONDS)
        DataReadResponse(request.dataTypes.associateWith { type ->
            DataSet(Fitness.history.filter { it.dataType == type && it.getStartTime(TimeUnit.MILLISECONDS) in start until end })
        })
    }
}

class RecordingClient internal constructor(private val account: GoogleSignInAccount) {
    fun subscribe(dataType: DataType): Task<Void?> = answer(account, listOf(dataType)) {
        Fitness.recording += dataType
        null
    }
}

private fun <T> answer(account: GoogleSignInAccount, types: List<DataType>, result: () -> T): Task<T> =
    if (GoogleSignIn.hasPermissions(account, *types.map { it.scope }.toTypedArray())) {
        // The returned task is already complete, whereas the real service's tasks complete later.
        Tasks.forResult(result())
    } else {
        Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
    }

/** The data types an app asks to read, as a sign-in extension whose scopes the user grants. */
class FitnessOptions private constructor(private val scopes: List<Scope>) : GoogleSignInOptionsExtension {
    override fun getExtensionType() = GoogleSignInOptionsExtension.FITNESS
    override fun toBundle() = Bundle()
    override fun getImpliedScopes() = scopes

    class Builder internal constructor() {
        private val scopes = LinkedHashSet<Scope>()
        /**
         * The access argument is ignored here and the read scope is always added, while Fit's
         * builder adds the write scope for ACCESS_WRITE.
         */
        fun addDataType(dataType: DataType, access: Int) = apply { scopes += dataType.scope }
        fun build() = FitnessOptions(scopes.toList())
    }

    companion object {
        const val ACCESS_READ = 0
        fun builder() = Builder()
    }
}
