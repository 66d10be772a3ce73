/*
 * Turns epoch milliseconds into a local day number or a minute of the day through Calendar, using
 * the default time zone at each call.
 */
package time

import java.util.Calendar

/**
 * A point in time, read field by field in the device's time zone.
 */
class Timestamp(val millis: Long) {
    val chronology = Chronology

    object Chronology {
        /** The local date, as a day count that grows from one day to the next. */
        fun dayField() = Field(true)

        /** The minute of the local day. */
        fun timeField() = Field(false)
    }

    class Field(private val isDay: Boolean) {
        fun valueAt(millis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            // With zone and daylight offsets adding one hour, 23:30 UTC on day 0 becomes 00:30
            // local, so (84,600,000 + 3,600,000) / 86,400,000 gives day 1. A local time of 14:30
            // gives minute 14 * 60 + 30 = 870.
            return if (isDay) {
                ((millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86_400_000L).toInt()
            } else {
                calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            }
        }
    }
}
