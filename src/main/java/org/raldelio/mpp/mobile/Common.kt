package org.raldelio.mpp.mobile

fun createApplicationScreenMessage() : String {
    return "Kotlin Rocks on ${platformName()}"
}
