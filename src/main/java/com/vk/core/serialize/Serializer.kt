/*
 * Values must be read back in the order they were written, since a Parcel carries no field names.
 * StreamParcelableAdapter writes through serializeTo and Creator reads through
 * createFromSerializer, so one class keeps both sides in step.
 */
package com.vk.core.serialize

import android.os.Parcel
import android.os.Parcelable

/** Writes and reads values in order over a Parcel, for Parcelables written as a stream of fields. */
class Serializer(private val parcel: Parcel) {

    fun writeString(value: String?) = parcel.writeString(value)

    fun writeInt(value: Int) = parcel.writeInt(value)

    fun writeLong(value: Long) = parcel.writeLong(value)

    /**
     * Written with flags 0.
     */
    fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)

    fun readString(): String? = parcel.readString()

    fun readInt(): Int = parcel.readInt()

    fun readLong(): Long = parcel.readLong()

    @Suppress("DEPRECATION")
    fun <T : Parcelable> readParcelable(loader: ClassLoader?): T? = parcel.readParcelable(loader)

    /** A Parcelable that writes itself through [serializeTo]. */
    abstract class StreamParcelableAdapter : Parcelable {
        abstract fun serializeTo(s: Serializer)

        // 0 means the parcel holds no file descriptors.
        override fun describeContents() = 0

        // The flags are not passed on to serializeTo.
        override fun writeToParcel(dest: Parcel, flags: Int) = serializeTo(Serializer(dest))
    }

    /** A Parcelable.Creator that reads in the order [StreamParcelableAdapter.serializeTo] wrote. */
    abstract class Creator<T> : Parcelable.Creator<T> {
        abstract fun createFromSerializer(s: Serializer): T

        override fun createFromParcel(source: Parcel): T = createFromSerializer(Serializer(source))
    }
}
