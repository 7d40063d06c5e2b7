/*
 * Supplies the Android answer for the shared platformName expect declaration.
 */
package org.raldelio.mpp.mobile

actual fun platformName(): String {
    return "Android"
}
