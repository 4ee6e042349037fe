/*
 * Unit tests for DateHelper cover conversion between dates and the six-digit system form in both
 * modes chosen by init, and the special values 0 and 999999. They also cover two-digit year
 * conversion and addDays over plain calendar days and over working days. Each test that converts
 * calls init first, because the mode is shared state.
 */
package com.pelladex.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateHelperTest
{
	/**
	 * Takes a one-based month, turns it into Calendar's zero-based month and returns the result as
	 * yyyy-mm-dd, so the expectations read as dates.
	 */
	private static String addDays(final int y, final int m, final int d, final int days, final int months, final boolean onlywrk)
	{
		return String.format("%tF", DateHelper.addDays(new GregorianCalendar(y, m - 1, d), days, months, onlywrk));
	}

	@Test
	void systemDates()
	{
		final LocalDate day = LocalDate.of(2026, 12, 17);
		final Calendar cal = new GregorianCalendar(2026, Calendar.DECEMBER, 17);
		DateHelper.init(false);
		assertEquals(261217, DateHelper.toSystemDate(day));
		assertEquals(261217, DateHelper.toSystemDate(cal));
		assertEquals(cal, DateHelper.fromSystemDate(261217));
		assertEquals(day, DateHelper.fromSystemDateToLD(261217));
		// With init(true) the same day gives 861217 instead of 261217, so the two leading digits
		// are 60 higher in this mode.
		DateHelper.init(true);
		assertEquals(861217, DateHelper.toSystemDate(day));
		assertEquals(861217, DateHelper.toSystemDate(cal));
		assertEquals(cal, DateHelper.fromSystemDate(861217));
		assertEquals(day, DateHelper.fromSystemDateToLD(861217));
	}

	@Test
	void sentinelsAndYears()
	{
		DateHelper.init(false);
		assertEquals(0L, DateHelper.fromSystemDate(0).getTimeInMillis());
		assertEquals(Long.MAX_VALUE, DateHelper.fromSystemDate(999_999).getTimeInMillis());
		assertEquals(0, DateHelper.toSystemDate((Calendar) null));
		assertEquals(2026, DateHelper.fromSystemYear(26));
		assertEquals(26, DateHelper.toSystemYear(2026));
		assertEquals(0, DateHelper.fromSystemYear(0));
		assertEquals(0, DateHelper.toSystemYear(0));
	}

	@Test
	void calendarDaysAndMonths()
	{
		assertEquals("2026-02-01", addDays(2026, 1, 30, 2, 0, false));
		// Adding one month to January 30 lands on February 28, so the day is clamped to the end of
		// the shorter month.
		assertEquals("2026-02-28", addDays(2026, 1, 30, 1, 1, false));
	}

	@Test
	void workingDaysSkipHolidays()
	{
		assertEquals("2030-05-02", addDays(2030, 4, 24, 5, 0, true));
		assertEquals("2026-04-07", addDays(2026, 4, 3, 2, 0, true));
		assertEquals("1981-04-21", addDays(1981, 4, 18, 1, 0, true));
		assertEquals("2049-04-20", addDays(2049, 4, 17, 1, 0, true));
		// Working-day addition throws for years outside the range the helper handles, shown here
		// at 1572 and 2500.
		assertThrows(RuntimeException.class, () -> addDays(1572, 6, 10, 1, 0, true));
		assertThrows(RuntimeException.class, () -> addDays(2500, 6, 10, 1, 0, true));
	}
}
