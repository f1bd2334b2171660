/*
 * ZoomListener ignores all touches while the mode is GRID.
 */
package com.pelretra.isiclite.modules.video

enum class PlayerMode {
    SINGLE, GRID
}
