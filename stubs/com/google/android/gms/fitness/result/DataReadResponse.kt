// Stand-in for Google Fit's read response (play-services-fitness is not served); see Fitness.kt.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType

class DataReadResponse internal constructor(private val dataSets: Map<DataType, DataSet>) {
    fun getDataSet(dataType: DataType) = dataSets.getValue(dataType)
}
