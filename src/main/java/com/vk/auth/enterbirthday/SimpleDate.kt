/*
 * Stores a calendar day as three ints. serializeTo writes the day, the month and the year in that
 * order, and CREATOR reads them back in the same order, so the two must always change together.
 */
package com.vk.auth.enterbirthday

import com.vk.core.serialize.Serializer

/** A calendar day; month counts from 0, as in Calendar. */
data class SimpleDate(val dayOfMonth: Int, val month: Int, val year: Int) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(dayOfMonth)
        s.writeInt(month)
        s.writeInt(year)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SimpleDate>() {
            // Kotlin evaluates arguments left to right, so the three reads follow the order of the
            // writes.
            override fun createFromSerializer(s: Serializer) = SimpleDate(s.readInt(), s.readInt(), s.readInt())

            override fun newArray(size: Int): Array<SimpleDate?> = arrayOfNulls(size)
        }
    }
}
