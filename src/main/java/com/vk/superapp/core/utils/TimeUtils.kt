/*
 * Computes period bounds by zeroing the time of day and then moving the day field to the period's
 * first day. Each end is the next period's start minus one millisecond.
 */
package com.vk.superapp.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates ("yyyy-MM-dd") and period bounds in the device's time zone; weeks start on Monday. */
object TimeUtils {

    /** The start of the given day, or null if the text is no such date. */
    fun parseDate(date: String): Long? =
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(date)?.time }.getOrNull()

    fun getStartOfDay(time: Long) = startOf(time, Calendar.DAY_OF_YEAR)

    fun getEndOfDay(time: Long) = endOf(time, Calendar.DAY_OF_YEAR)

    /**
     * Takes today's midnight and moves it back one calendar day, so a daylight-saving change is
     * respected.
     */
    fun getYesterdayMidnight() = calendar(getStartOfDay(System.currentTimeMillis())).apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis

    fun getStartOfWeek(time: Long) = startOf(time, Calendar.WEEK_OF_YEAR)

    fun getEndOfWeek(time: Long) = endOf(time, Calendar.WEEK_OF_YEAR)

    fun getStartOfMonth(time: Long) = startOf(time, Calendar.MONTH)

    fun getEndOfMonth(time: Long) = endOf(time, Calendar.MONTH)

    fun getStartOfYear(time: Long) = startOf(time, Calendar.YEAR)

    fun getEndOfYear(time: Long) = endOf(time, Calendar.YEAR)

    private fun calendar(time: Long) = Calendar.getInstance().apply {
        firstDayOfWeek = Calendar.MONDAY
        timeInMillis = time
    }

    private fun startOf(time: Long, period: Int) = calendar(time).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        when (period) {
            // Moves to the Monday of the same week, e.g. a Wednesday at 10:30 becomes that week's
            // Monday at 00:00; a DAY_OF_YEAR period keeps its day.
            Calendar.WEEK_OF_YEAR -> set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            Calendar.MONTH -> set(Calendar.DAY_OF_MONTH, 1)
            Calendar.YEAR -> set(Calendar.DAY_OF_YEAR, 1)
        }
    }.timeInMillis

    /**
     * Works from the period's start. A day's start plus one day, minus 1 ms, gives 23:59:59.999; a
     * month's start plus one month, minus 1 ms, gives the month's last millisecond.
     */
    private fun endOf(time: Long, period: Int) = calendar(startOf(time, period)).apply { add(period, 1) }.timeInMillis - 1
}
