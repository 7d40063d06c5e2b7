// Stand-in for Firebase Storage's StorageReference: downloadUrl gives the stored file's Uri, or fails when the file
// is missing, through a real play-services Task.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val path: String) {

    fun child(pathString: String) = StorageReference("$path/${pathString.trimStart('/')}")

    val downloadUrl: Task<Uri>
        get() {
            val file = File(System.getProperty("firebase.storage.dir", "stubs/storage"), path).absoluteFile
            return if (file.isFile) Tasks.forResult(Uri.fromFile(file))
            else Tasks.forException(FileNotFoundException("Object does not exist at location gs://$path"))
        }
}
