/*
 * Lists each calendar day from startDate through endDate inclusive, either lazily as a stream,
 * which also backs iteration, or eagerly as a list.
 */
package com.telrerix.eventsential.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.stream.Stream

class DateRange(private val startDate: LocalDate, private val endDate: LocalDate) :
    Iterable<LocalDate> {

    override fun iterator(): Iterator<LocalDate> {
        return stream().iterator()
    }

    fun stream(): Stream<LocalDate> {
        // The count is the day gap plus one, so 1 Jan to 3 Jan gives 2+1=3 dates.
        return Stream.iterate(startDate) { date -> date.plusDays(1) }
            .limit(ChronoUnit.DAYS.between(startDate, endDate) + 1)
    }

    fun toList(): List<LocalDate> {
        val dates: MutableList<LocalDate> = mutableListOf()

        var date = startDate
        while (!date.isAfter(endDate)) {
            dates.add(date)
            date = date.plusDays(1)
        }

        return dates
    }
}
