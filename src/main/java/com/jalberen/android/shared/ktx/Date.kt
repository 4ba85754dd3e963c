/*
 * Display helpers for dates and durations. Week and day checks use Calendar in the device's
 * default zone. One helper builds a "today", "N days ago" or full-date label, and two others
 * format milliseconds or seconds as clock-style text.
 */
package com.jalberen.android.shared.ktx

import com.jalberen.android.shared.R
import java.util.Calendar
import java.util.Date
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import splitties.init.appCtx

fun Date.isCurrentWeek(): Boolean {
    val startOfWeek = Calendar.getInstance().apply {
        firstDayOfWeek = Calendar.MONDAY
        set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
    // The week ends exactly 7 days after Monday 00:00, and 604,800,000 ms still fits in an Int.
    // Both bounds are exclusive, so a date at exactly Monday 00:00 is not counted.
    val endOfWeek = Date(startOfWeek.time + (7 * 24 * 60 * 60 * 1000))
    return after(startOfWeek) && before(endOfWeek)
}

fun Date.getDayOfYear(): Int = Calendar.getInstance().apply { time = this@getDayOfYear }[Calendar.DAY_OF_YEAR]

fun Date.asDayOfYear(): Date =
        Calendar.getInstance().apply {
            time = this@asDayOfYear
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

fun Date.asRelativePastDay(): String {
    val thenDate = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDateTime()
    val now = LocalDateTime.now()
    if (thenDate.toLocalDate() == now.toLocalDate()) return appCtx.resources.getString(R.string.generic_date_today)
    val diffInDays = ChronoUnit.DAYS.between(thenDate.toLocalDate(), now.toLocalDate())
    // A difference of 1 to 6 days gives, for example, "3 " followed by the days-ago string. Seven
    // or more days falls through to an abbreviated month, a two-digit day and the year.
    if (diffInDays < 7) {
        return "${diffInDays.toInt()} ${appCtx.resources.getString(R.string.generic_date_days_ago)}"
    } else {
        val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
        return formatter.format(thenDate)
    }
}

fun Long.formatAsRemaining(): String {
    val duration = Duration.ofMillis(this)
    val hours = duration.toHours()
    // Minutes and seconds wrap at 60 but hours do not, so 90,061,000 ms gives 25:01:01.
    val minutes = duration.toMinutes() % 60
    val seconds = duration.seconds % 60
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

fun Int.asDuration(): String {
    val duration = Duration.ofMillis(this * 1000L)
    val hours = duration.toHours()
    val minutes = duration.toMinutes() % 60
    val seconds = duration.seconds % 60
    // Hours appear only when they are nonzero. For example, 75 seconds gives 01:15 and 3,725
    // seconds gives 01:02:05.
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
