/*
 * Five slider stops 75 apart, except END, which sits at 299 rather than 300.
 */
package com.pelretra.isiclite.utils.enums

enum class SliderButtonProgress(val progress: Int) {
    START(0),
    ALMOST_START(75),
    MIDDLE(150),
    ALMOST_END(225),
    END(299)
}
