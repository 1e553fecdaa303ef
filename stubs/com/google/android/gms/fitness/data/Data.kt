// Stand-in for Google Fit's data classes (play-services-fitness is not served); see Fitness.kt.
package com.google.android.gms.fitness.data

import com.google.android.gms.common.api.Scope
import java.util.concurrent.TimeUnit

/** A kind of data, read under its OAuth scope. */
class DataType private constructor(val name: String, internal val scope: Scope) {
    companion object {
        @JvmField
        val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", Scope("https://www.googleapis.com/auth/fitness.activity.read"))

        @JvmField
        val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", Scope("https://www.googleapis.com/auth/fitness.location.read"))
    }
}

class Field private constructor(val name: String) {
    companion object {
        @JvmField
        val FIELD_STEPS = Field("steps")

        /** In metres. */
        @JvmField
        val FIELD_DISTANCE = Field("distance")
    }
}

class Value internal constructor(private val value: Number) {
    /**
     * Any number converts in this stub, whereas Fit's Value throws IllegalStateException when read
     * in a format it does not hold.
     */
    fun asInt() = value.toInt()
    fun asFloat() = value.toFloat()
}

/** Where a data point came from; the user's own entries have the stream "user_input". */
class DataSource(val streamName: String)

/** A value recorded from [startMs] on. */
class DataPoint(
    val dataType: DataType,
    private val startMs: Long,
    private val values: Map<Field, Number>,
    val originalDataSource: DataSource
) {
    fun getStartTime(unit: TimeUnit) = unit.convert(startMs, TimeUnit.MILLISECONDS)
    fun getValue(field: Field) = Value(values.getValue(field))
}

class DataSet(val dataPoints: List<DataPoint>)
