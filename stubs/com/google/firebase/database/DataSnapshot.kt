// Stand-in for Firebase Realtime Database's DataSnapshot: a value of the JSON tree, mapped to a class as the real
// client maps it (no-argument constructor, then the properties by key, unknown keys ignored).
package com.google.firebase.database

class DataSnapshot internal constructor(private val value: Any?) {

    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is Map<*, *> -> value.values.map { DataSnapshot(it) }
            is List<*> -> value.filterNotNull().map { DataSnapshot(it) }
            else -> emptyList()
        }

    fun getValue(): Any? = value

    fun <T> getValue(valueType: Class<T>): T? = gson.fromJson(gson.toJsonTree(value), valueType)
}
