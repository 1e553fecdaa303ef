// Stand-in for Google Fit's read request (play-services-fitness is not served); see Fitness.kt.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(val dataTypes: List<DataType>, private val startMs: Long, private val endMs: Long) {
    fun getStartTime(unit: TimeUnit) = unit.convert(startMs, TimeUnit.MILLISECONDS)
    fun getEndTime(unit: TimeUnit) = unit.convert(endMs, TimeUnit.MILLISECONDS)

    class Builder {
        private val types = mutableListOf<DataType>()
        private var startMs = 0L
        private var endMs = 0L

        fun read(dataType: DataType) = apply { types += dataType }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            startMs = unit.toMillis(start)
            endMs = unit.toMillis(end)
        }

        // Builds even with no data types or no time range, where Google Fit's builder throws
        // instead.
        fun build() = DataReadRequest(types.toList(), startMs, endMs)
    }
}
