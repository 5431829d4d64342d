package com.stripe.core.time

import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Resets a [ZonedDateTime] to the start of the Gregorian day.
 *
 * e.g. 12/01/2020 06:03:45.000 becomes 12/01/2020 00:00:00.000
 *
 * @return A new [ZonedDateTime] instance for the start of Gregorian day
 */
fun ZonedDateTime.withBeginningOfDay(): ZonedDateTime =
    truncatedTo(ChronoUnit.DAYS)

/**
 * Resets a [ZonedDateTime] to the end of the Gregorian day.
 *
 * e.g. 12/01/2020 06:03:45.678 becomes 12/01/2020 23:59:59.999
 *
 * @return A new [ZonedDateTime] instance for the end of the Gregorian day
 */
fun ZonedDateTime.withEndOfDay(): ZonedDateTime = ZonedDateTime.of(
    toLocalDate(),
    LocalTime.MAX,
    zone
)

/**
 * Resets a [ZonedDateTime] to the start of the Gregorian day for the given time unit.
 *
 * @param unit currently only [ChronoUnit.DAYS], [ChronoUnit.WEEKS], [ChronoUnit.MONTHS],
 *             and [ChronoUnit.YEARS] are supported.
 * @throws UnsupportedOperationException if [unit] is not supported.
 *
 * @return A new [ZonedDateTime] instance for the start of the Gregorian day for the given time unit.
 */
fun ZonedDateTime.withStartOf(unit: ChronoUnit): ZonedDateTime {
    var date = this
    when (unit) {
        ChronoUnit.DAYS -> { /* no-op */ }
        // Weeks start on Sunday: dayOfWeek runs Monday=1 to Sunday=7, so % 7 maps Sunday to 0. A
        // Wednesday (3) steps back 3 days to Sunday.
        ChronoUnit.WEEKS -> {
            // adjust day of the week
            date = date.minusDays(date.dayOfWeek.value % 7L)
        }
        ChronoUnit.MONTHS -> {
            // adjust first day of the month
            date = date.withDayOfMonth(1)
        }
        ChronoUnit.YEARS -> {
            // adjust first day of the year
            date = date.withDayOfYear(1)
        }
        else -> throw UnsupportedOperationException("$unit is not supported")
    }
    // Runs after the day shift because minusDays and withDayOf* keep the time of day.
    date = date.withBeginningOfDay()

    return date
}

/**
 * Resets a [ZonedDateTime] to the end of the Gregorian day for the given time unit.
 *
 * @param unit currently only [ChronoUnit.DAYS], [ChronoUnit.WEEKS], [ChronoUnit.MONTHS],
 *             and [ChronoUnit.YEARS] are supported.
 * @throws UnsupportedOperationException if [unit] is not supported.
 *
 * @return A new [ZonedDateTime] instance for the end of the Gregorian day for the given time unit.
 */
fun ZonedDateTime.withEndOf(unit: ChronoUnit): ZonedDateTime {
    var date = this
    when (unit) {
        ChronoUnit.DAYS -> { /* no-op */ }
        // Weeks end on Saturday: Sunday (0) moves 6 days ahead, and Saturday (6) stays put.
        ChronoUnit.WEEKS -> {
            // adjust day of the week
            date = date.plusDays(6L - (date.dayOfWeek.value % 7))
        }
        // Stepping to the next month's first day and back one avoids per-month lengths. For
        // example, Jan 31 becomes Feb 28 or 29, then Feb 1, then Jan 31.
        ChronoUnit.MONTHS -> {
            // adjust last day of the month
            date = date.plusMonths(1L).withDayOfMonth(1).minusDays(1L)
        }
        ChronoUnit.YEARS -> {
            // adjust last day of the year
            date = date.plusYears(1L).withDayOfYear(1).minusDays(1L)
        }
        else -> throw UnsupportedOperationException("$unit is not supported")
    }
    // Runs last so the time becomes 23:59:59.999999999 on the shifted date.
    date = date.withEndOfDay()

    return date
}
