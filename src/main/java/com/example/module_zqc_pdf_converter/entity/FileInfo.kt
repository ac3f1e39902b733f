/*
 * Holds one file's name, path, size text and creation-time text, and flattens them to a Parcel as
 * four strings.
 */
package com.example.module_zqc_pdf_converter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A file on the device; Parcelable because it travels in an intent extra.
 */
data class FileInfo(
    val fileName: String,
    val filePath: String,
    val fileSize: String,
    val creationTime: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(filePath)
        dest.writeString(fileSize)
        dest.writeString(creationTime)
    }

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field Android looks up; it reads the four
     * strings in the same order writeToParcel wrote them, and a null read fails the !! check.
     */
    companion object CREATOR : Parcelable.Creator<FileInfo> {
        override fun createFromParcel(source: Parcel) =
            FileInfo(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FileInfo>(size)
    }
}
