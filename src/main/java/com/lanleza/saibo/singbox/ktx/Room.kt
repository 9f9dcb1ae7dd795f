/*
 * Round-trips a Parcelable through bytes via a pooled Parcel; the reader must read fields in the
 * order writeToParcel wrote them.
 */
package com.lanleza.saibo.singbox.ktx

import android.os.Parcel
import android.os.Parcelable

fun Parcelable.marshall(): ByteArray {
    val parcel = Parcel.obtain()
    writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

fun <T> ByteArray.unmarshall(constructor: (Parcel) -> T): T {
    val parcel = Parcel.obtain()
    parcel.unmarshall(this, 0, size)
    // Rewind so the constructor reads from the start.
    parcel.setDataPosition(0)
    val result = constructor(parcel)
    parcel.recycle()
    return result
}
