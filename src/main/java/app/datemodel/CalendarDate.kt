/*
 * Holds one calendar day in two forms, as year, zero-based month and day fields and as epoch
 * milliseconds in date. The year-month-day constructor first builds the millisecond value and then
 * derives the fields back from it through setDate, while the millisecond constructor goes straight
 * to setDate.
 */
package app.datemodel

import java.util.Calendar
import kotlin.math.min

class CalendarDate() {

    @JvmField
    var year: Int = 0
    @JvmField
    var month: Int = 0
    @JvmField
    var day: Int = 0
    @JvmField
    var date: Long = 0L

    /**
     * Runs before any secondary constructor body while every field is still zero, so either
     * constructor that takes arguments overwrites the date it computes.
     */
    init {
        val day = this.day
        val month = this.month
        val year = this.year

        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayOfMonth = min(day, maxDay)
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        date = calendar.timeInMillis
    }

    /**
     * The month is zero-based as in Calendar, and the time of day stays at the current clock time
     * because the calendar is never cleared.
     */
    constructor(year: Int, month: Int, day: Int) : this() {
        // For validation if day exceeds Max days of month such as exceeding 30 in Feb month
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1

        calendar[Calendar.YEAR] = year

        calendar[Calendar.MONTH] = month

        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayOfMonth = min(day, maxDay)
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        this.date = calendar.timeInMillis
        setDate(this.date)

    }


    constructor(date: Long) : this() {
        setDate(date)
    }

    /**
     * Reads day, month and year back from the milliseconds in the default time zone, so the fields
     * always match date.
     */
    fun setDate(date: Long) {

        this.date = date

        val dayCalendar = Calendar.getInstance()
        dayCalendar.timeInMillis = date
        this.day = dayCalendar[Calendar.DAY_OF_MONTH]

        val monthCalendar = Calendar.getInstance()
        monthCalendar.timeInMillis = date
        this.month = monthCalendar[Calendar.MONTH]

        val yearCalendar = Calendar.getInstance()
        yearCalendar.timeInMillis = date
        this.year = yearCalendar[Calendar.YEAR]
    }


    override fun toString(): String {
        return "DateModel{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", date=" + date +
                '}'
    }
}
