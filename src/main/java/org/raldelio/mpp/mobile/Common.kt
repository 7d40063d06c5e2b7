/*
 * Declares platformName per platform and builds a greeting embedding it.
 */
package org.raldelio.mpp.mobile

expect fun platformName(): String

fun createApplicationScreenMessage() : String {
    return "Kotlin Rocks on ${platformName()}"
}
