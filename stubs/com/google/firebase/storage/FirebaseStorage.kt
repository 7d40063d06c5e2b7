// Stand-in for Firebase Storage, which no registry here serves: gs://bucket/path is the file bucket/path in the
// folder that the system property firebase.storage.dir names (default stubs/storage).
package com.google.firebase.storage

class FirebaseStorage private constructor() {

    fun getReferenceFromUrl(fullUrl: String) = StorageReference(fullUrl.removePrefix("gs://").trimEnd('/'))

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseStorage()
    }
}
