/*
 * Converts between epoch-millisecond stamps, formatted strings and Date or Calendar values. Each
 * call makes its own formatter, so it uses the default time zone and locale at that moment and no
 * formatter is shared between threads. The parse functions return seconds, not milliseconds, so a
 * stamp from dateToTimeStamp must be multiplied by 1000 before a stampTo function takes it.
 */
package com.teltedor.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Gives the difference in calendar days, this minus date, ignoring time of day. Each year from
 * date's up to this's adds its length, and each from this's up to date's takes it away. Example:
 * this is on day 2 and date is on day 366 of the leap year before, so d2 = 366 - 366 = 0 and the
 * result is 2.
 */
fun Date.minus(date: Date): Int {
    return Calendar.getInstance().let { calendar ->
        calendar.time = this
        val d1 = calendar.get(Calendar.DAY_OF_YEAR)
        Calendar.getInstance().let {
            it.time = date
            var d2 = it.get(Calendar.DAY_OF_YEAR)
            val year1 = calendar.get(Calendar.YEAR)
            val year2 = it.get(Calendar.YEAR)
            if (year1 != year2) {
                // At most one of the two loops runs: the first when date's year is earlier, the
                // second when it is later. Either way d2 ends up counted from the start of this's
                // year.
                for (i in year2 until year1) {
                    if (isLeapYear(i)) {
                        d2 -= 366
                    } else {
                        d2 -= 365
                    }
                }
                for (i in year1 until year2) {
                    d2 += if (isLeapYear(i)) 366 else 365
                }
                d1 - d2
            } else {
                d1 - d2
            }
        }
    }

}

/**
 * Gregorian rule: a year divisible by 4 is leap, except one divisible by 100 but not by 400.
 */
private fun isLeapYear(year: Int) = year % 4 == 0 && year % 100 != 0 || year % 400 == 0

fun stampToDate(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

/**
 * 转化为yyyy-MM-dd HH:mm格式的日期
 */
fun stampToYYYYDate(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToYear(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToMonthDay(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToMonthDays(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("MM月dd日HH:mm")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToMonthHour(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("MM月dd日HH:mm")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToHour(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("HH:mm")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToHourMMSS(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

fun stampToSeconds(data: Long): String {
    val simpleDateFormat = SimpleDateFormat("mm:ss")
    val date = Date(data)
    return simpleDateFormat.format(date)
}

/**
 * Returns seconds since the epoch. Any exception from parsing, including one from a null or
 * malformed string, is printed, and the result stays 0.
 */
fun dateToTimeStamp(dateStr: String?): Long {
    var tsp = 0L
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    try {
        tsp = simpleDateFormat.parse(dateStr).time / 1000
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return tsp
}

fun dateToTimeStampHHmm(dateStr: String?): Long {
    var tsp = 0L
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    try {
        tsp = simpleDateFormat.parse(dateStr).time / 1000
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return tsp
}

/**
 * Compares only the day of year and never the year. A difference of 0, 1 or 2 gives the today,
 * tomorrow or day-after label. Anything else, including past days, gives month and day, where %<td
 * reuses the argument of %tm.
 */
fun Date.convert2PopularDate(): String {
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply {
        time = this@convert2PopularDate
    }
    val todayDay = today[Calendar.DAY_OF_YEAR]
    val targetDay = target[Calendar.DAY_OF_YEAR]
    return when (targetDay - todayDay) {
        0 -> "今天"
        1 -> "明天"
        2 -> "后天"
        else -> String.format("%tm月%<td日", target.time)
    }
}

/**
 * On a yyyy-MM-dd HH:mm:ss string, dropping five leading and three trailing characters leaves
 * MM-dd HH:mm. A string shorter than eight characters throws.
 */
fun String.toMonthDay(): String = substring(5, this.length - 3)

/**
 * On the same format, dropping eleven leading characters leaves HH:mm.
 */
fun String.toHour(): String = substring(11, this.length - 3)

/**
 * @param minutes 加上一个数量的分钟数
 * @param interval 分钟的时间间隔
 */
fun Calendar.dateAfterTimeWithInterval(minutes: Int, interval: Int): Calendar {
    add(Calendar.MINUTE, minutes)
    var minute: Int = get(Calendar.MINUTE)
    // If no step reaches the minute, as with interval 25 and minute 55, the minute is left as it
    // is.
    for (i in 0..60 step interval) {
        if (i >= minute) {
            minute = i
            break
        }
    }
    if (minute == 60) {
        add(Calendar.HOUR_OF_DAY, 1)
        set(Calendar.MINUTE, 0)
        return this
    }
    set(Calendar.MINUTE, minute)
    return this
}
