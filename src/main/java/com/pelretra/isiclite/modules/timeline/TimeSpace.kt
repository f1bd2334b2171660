/*
 * Holds a time interval as two Calendar endpoints plus an integer type, and is Serializable so it
 * can be passed whole. toString formats both ends, diffTime gives the span in milliseconds, and
 * equals and hashCode both use all three fields.
 */
package com.pelretra.isiclite.modules.timeline

import java.io.Serializable
import java.util.Calendar

 class TimeSpace(var _initTime: Calendar, var _endTime: Calendar, var _type: Int):Serializable {
     override fun toString(): String {
         // Every specifier reuses argument 1: te is the day of the month without padding, tm is
         // the two-digit month, tY is the year, and tH:tM is the 24-hour time.
         val startTimeString = String.format("%1\$te %1\$tm,%1\$tY %1\$tH:%1\$tM", _initTime)
         val endTimeString = String.format("%1\$te %1\$tm,%1\$tY %1\$tH:%1\$tM", _endTime)
         return "TimeSpace{" +
                 "_initTime=" + startTimeString +
                 ", _endTime=" + endTimeString +
                 ", _type=" + _type +
                 '}'
     }

     // Duration in milliseconds, 0 if it cannot be computed
     fun diffTime(): Long {
         val firstComable: Long
         val secondComable: Long
         try {
             firstComable = _initTime.timeInMillis
             secondComable = _endTime.timeInMillis
         } catch (e: Exception) {
             e.printStackTrace()
             return 0L
         }
         // The result is negative when the end comes before the start.
         return secondComable - firstComable
     }

     override fun hashCode(): Int {
         // The hash is keyed on millisecond values and the type. Calendars that are equal share
         // their millis, so equal objects always hash alike.
         return (_initTime.timeInMillis.toString() + "_" + _endTime.timeInMillis
                 + "_" + _type).hashCode()
     }

     override fun equals(other: Any?): Boolean {

         if (this === other)
             return true
         if (other == null)
             return false
         // Requires an exact class match, so a subclass instance never equals a TimeSpace.
         if (javaClass != other.javaClass)
             return false

         val timeSpace = other as TimeSpace?
         return if (timeSpace!!._initTime != this._initTime
                 || timeSpace._endTime != this._endTime || timeSpace._type != this._type) {
             false
         } else true
     }
 }
