/*
 * Holds preference keys with their defaults, and a clock in seconds.
 */
package com.pritatra.baotang

object Const {
    const val KEY_DAN_TOC = "danToc"
    const val KEY_LANGUAGE = "language"
    const val DEFAULT_DAN_TOC = "thai"
    const val DEFAULT_LANGUAGE = "vi"

    /**
     * Integer division drops milliseconds, so 1500 ms reads as 1.
     */
    val unixTime: Long
        get() = System.currentTimeMillis() / 1000
}
