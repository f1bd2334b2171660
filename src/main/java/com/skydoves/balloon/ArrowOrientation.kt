package com.skydoves.balloon

/** An Enum class that determines the orientation of the arrow of the balloon.  */
enum class ArrowOrientation {
  BOTTOM, TOP, START, END, LEFT, RIGHT;

  companion object {
    /**
     * In right-to-left layouts, START and LEFT map to END, END and RIGHT to START; TOP and BOTTOM
     * never change.
     */
    internal fun ArrowOrientation.getRTLSupportOrientation(isRtlLayout: Boolean): ArrowOrientation {
      if (!isRtlLayout) return this
      return when (this) {
        START, LEFT -> END
        END, RIGHT -> START
        else -> this
      }
    }
  }
}
