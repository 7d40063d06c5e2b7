// Stand-in for Firebase Realtime Database, which no registry here serves: the data is a JSON tree read from the
// file that the system property firebase.database.file names (default stubs/database.json).
package com.google.firebase.database

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.File

internal val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

class FirebaseDatabase private constructor(file: File) {

    internal var root: Any? = null
    internal var error: DatabaseError? = null
    internal val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()

    init {
        try {
            root = gson.fromJson(file.readText(), Any::class.java)
        } catch (e: Exception) {
            // A file that cannot be read or parsed is kept as this error, and every later delivery
            // then calls onCancelled; the real client reads from its server, not from a file.
            error = DatabaseError("Could not read $file: $e")
        }
    }

    /** The data already lives in a local file; there is nothing more to persist. */
    fun setPersistenceEnabled(isEnabled: Boolean) {}

    fun getReference(path: String) = DatabaseReference(this, path.split('/').filter { it.isNotEmpty() })

    internal fun valueAt(path: List<String>): Any? = path.fold(root) { node, key ->
        when (node) {
            is Map<*, *> -> node[key]
            is List<*> -> key.toIntOrNull()?.let { node.getOrNull(it) }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun set(path: List<String>, value: Any?) {
        if (path.isEmpty()) {
            root = value
            return
        }
        var parent = valueAt(path.dropLast(1))
        if (parent !is MutableMap<*, *> && parent !is MutableList<*>) {
            parent = mutableMapOf<String, Any?>()
            set(path.dropLast(1), parent)
        }
        val key = path.last()
        if (parent is MutableList<*> && key.toIntOrNull() in parent.indices) {
            (parent as MutableList<Any?>)[key.toInt()] = value
        } else if (parent is MutableMap<*, *>) {
            if (value == null) parent.remove(key) else (parent as MutableMap<String, Any?>)[key] = value
        }
    }

    companion object {
        private var instance: FirebaseDatabase? = null

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
            ?: FirebaseDatabase(File(System.getProperty("firebase.database.file", "stubs/database.json"))).also { instance = it }
    }
}
