/*
 * Pins the date helpers to the Asia/Shanghai zone, restoring the machine's zone after each test,
 * so results don't vary by host. It covers stamp formatting and parsing, day differences through
 * Date.minus, the names 今天, 明天 and 后天, string slicing and moving a time onto an interval.
 */
package com.teltedor.ext

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CalendarExtTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun setZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * month is 1-based here and shifted for Calendar; seconds are zeroed, but milliseconds stay as
     * they were when the Calendar was made.
     */
    private fun calendar(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0) =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, minute, 0) }

    @Test
    fun formatsAndParsesStamps() {
        // Local 10:30 at UTC+8, the Shanghai offset, in milliseconds; dateToTimeStamp answers in
        // seconds, hence the division by 1000.
        val millis = LocalDateTime.of(2026, 12, 16, 10, 30).toEpochSecond(ZoneOffset.ofHours(8)) * 1000
        assertEquals("2026-12-16 10:30:00", stampToDate(millis))
        assertEquals("12月16日10:30", stampToMonthDays(millis))
        assertEquals(millis / 1000, dateToTimeStamp("2026-12-16 10:30:00"))
        // Text not in yyyy-MM-dd HH:mm:ss form gives 0 rather than throwing.
        assertEquals(0L, dateToTimeStamp("16/12/2026"))
    }

    @Test
    fun dayDifferenceCountsYearLengths() {
        assertEquals(2, calendar(2025, 1, 2).time.minus(calendar(2024, 12, 31).time))
        // This span crosses a leap day, so its two years count 366 + 365 days; the last check
        // shows the result goes negative when the receiver is the earlier date.
        assertEquals(366 + 365, calendar(2025, 3, 1).time.minus(calendar(2023, 3, 1).time))
        assertEquals(5, calendar(2026, 12, 16).time.minus(calendar(2026, 12, 11).time))
        assertEquals(-1, calendar(2025, 12, 31).time.minus(calendar(2026, 1, 1).time))
    }

    @Test
    fun popularDateNamesTheNextTwoDays() {
        fun inDays(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }
        assertEquals("今天", Date().convert2PopularDate())
        // Only the day of the year is compared, so these hold while the day after tomorrow is in this year.
        if (inDays(2)[Calendar.YEAR] == inDays(0)[Calendar.YEAR]) {
            assertEquals("明天", inDays(1).time.convert2PopularDate())
            assertEquals("后天", inDays(2).time.convert2PopularDate())
        }
        val yesterday = inDays(-1)
        // Any other day falls back to a two-digit month and day followed by 月 and 日.
        assertEquals(String.format("%tm月%<td日", yesterday.time), yesterday.time.convert2PopularDate())
    }

    @Test
    fun slicesDateStrings() {
        assertEquals("12-16 10:30", "2026-12-16 10:30:00".toMonthDay())
        assertEquals("10:30", "2026-12-16 10:30:00".toHour())
    }

    @Test
    fun nextTimeOnInterval() {
        // Both results land on a quarter-hour mark: 10:52 rolls over the hour to 11:00, while
        // 10:20 goes to 10:30.
        val rolled = calendar(2026, 12, 16, 10, 52).dateAfterTimeWithInterval(5, 15)
        assertEquals(listOf(11, 0), listOf(rolled[Calendar.HOUR_OF_DAY], rolled[Calendar.MINUTE]))
        val rounded = calendar(2026, 12, 16, 10, 20).dateAfterTimeWithInterval(5, 15)
        assertEquals(listOf(10, 30), listOf(rounded[Calendar.HOUR_OF_DAY], rounded[Calendar.MINUTE]))
    }
}
