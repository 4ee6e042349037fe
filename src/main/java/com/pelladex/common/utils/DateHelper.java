package com.pelladex.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

public class DateHelper
{

	private static int MAGIC_NBR = 0;
	private static final Map<Integer, Calendar> easters = new HashMap<>();

	/**
	 * Converte una data nel formato di sistema (aaaammgg).<br>
	 * Questo formato ha l'anno veritiero, meno un magic number, moltiplicato per 10000, più mese moltiplicato per 100, più il giorno
	 * 
	 * @param date
	 *            la data da convertire
	 * @return la data nel formato di sistema
	 */
	public static int toSystemDate(final Calendar date)
	{
		chkMagicNbr();
		if (null == date)
		{
			return 0;
		}
		final int y = date.get(Calendar.YEAR);
		final int m = date.get(Calendar.MONTH) + 1;
		final int d = date.get(Calendar.DATE);
		return (y - MAGIC_NBR) * 10_000 + m * 100 + d;
	}

	/**
	 * Converte una data nel formato di sistema (aaaammgg) in {@link LocalDate}.<br/>
	 * 
	 * @param date la data in formato di sistema
	 * @return il valore equivalente della data in LocalDate
	 */
	public static LocalDate fromSystemDateToLD(final int date)
	{
		return fromSystemDate(date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 * Converte una data nel formato di sistema (aaaammgg) in una data.<br/>
	 * Questo formato ha l'anno veritiero, meno un magic number, moltiplicato per 10000, più mese moltiplicato per 100, più il giorno
	 * 
	 * @param date
	 *            la data nel formato di sistema
	 * @return la data equivalente
	 */
	public static Calendar fromSystemDate(final int date)
	{
		chkMagicNbr();
		final Calendar c = Calendar.getInstance();
		if (0 == date)
		{
			c.setTime(new Date(0));
			return c;
		}
		if (999_999 == date)
		{
			c.setTime(new Date(Long.MAX_VALUE));
			return c;
		}
		final int y = Math.floorDiv(date, 10_000);
		final int m = (date - y * 10_000) / 100;
		final int d = date - y * 10_000 - m * 100;
		c.set(y + MAGIC_NBR, m - 1, d, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public static int fromSystemYear(final int year)
	{
		if (0 == year) return 0;
		chkMagicNbr();
		return year + MAGIC_NBR;
	}

	private static void chkMagicNbr()
	{
		if (0 == MAGIC_NBR) throw new RuntimeException("Il gestore delle date a sistema non è stato correttamente inizializzato");

	}

	public static Integer toSystemYear(final Integer year)
	{
		if (year == 0) return 0;
		chkMagicNbr();
		return year - MAGIC_NBR;
	}

	/**
	 * Aggiunge giorni e mesi a una data.
	 * 
	 * @param source
	 *            la data alla quale aggiungere i giorni.
	 * @param days
	 *            i gg da aggiungere alla data
	 * @param months
	 *            i mesi da aggiungere alla data
	 * @param onlywrk
	 *            se true i giorni sono gg lavorativi senza domeniche, festivita italiane fisse e mobili.
	 * @return la data risultante.
	 */
	public static Calendar addDays(final Calendar source, int days, final int months, final boolean onlywrk)
	{
		final Calendar dest = (Calendar) source.clone();
		while (days > 0)
		{
			dest.add(Calendar.DATE, 1);
			if (onlywrk)
			{
				if (isHolyday(dest))
				{
					continue;
				}
			}
			days--;
		}
		if (months != 0)
		{
			dest.add(Calendar.MONTH, months);
		}
		return dest;
	}

	private static boolean isHolyday(final Calendar c)
	{
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
		{
			return true; // domenica
		}
		if (c.get(Calendar.MONTH) == Calendar.JANUARY && c.get(Calendar.DAY_OF_MONTH) == 1)
		{
			return true; // capodanno
		}
		if (c.get(Calendar.MONTH) == Calendar.JANUARY && c.get(Calendar.DAY_OF_MONTH) == 6)
		{
			return true; // epifania
		}
		if (c.get(Calendar.MONTH) == Calendar.APRIL && c.get(Calendar.DAY_OF_MONTH) == 25)
		{
			return true; // liberazione
		}
		if (c.get(Calendar.MONTH) == Calendar.MAY && c.get(Calendar.DAY_OF_MONTH) == 1)
		{
			return true; // festa del lavoro
		}
		if (c.get(Calendar.MONTH) == Calendar.JUNE && c.get(Calendar.DAY_OF_MONTH) == 2)
		{
			return true; // repubblica
		}
		if (c.get(Calendar.MONTH) == Calendar.AUGUST && c.get(Calendar.DAY_OF_MONTH) == 15)
		{
			return true; // assunzione
		}
		if (c.get(Calendar.MONTH) == Calendar.NOVEMBER && c.get(Calendar.DAY_OF_MONTH) == 1)
		{
			return true; // tutti santi
		}
		if (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) == 8)
		{
			return true; // immacolata
		}
		if (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) == 25)
		{
			return true; // natale
		}
		if (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) == 26)
		{
			return true; // santo stefano
		}
		final Calendar easter = easters.computeIfAbsent(c.get(Calendar.YEAR), DateHelper::findEaster);
		if (DateUtils.truncatedEquals(c, easter, Calendar.DATE))
		{
			return true; // pasqua
		}
		final Calendar e1 = (Calendar) easter.clone();
		e1.add(Calendar.DATE, 1);
		if (DateUtils.truncatedEquals(c, e1, Calendar.DATE))
		{
			return true; // lunedi dell'angelo
		}
		return false;
	}

	private static Calendar findEaster(final int year)
	{
		if (year < 1573 || year > 2499)
		{
			throw new RuntimeException("Impossibile calcolare il gg di pasqua");
		}
		final int a = year % 19;
		final int b = year % 4;
		final int c = year % 7;
		int m = 0, n = 0;
		if (year >= 1583 && year <= 1699)
		{
			m = 22;
			n = 2;
		}
		if (year >= 1700 && year <= 1799)
		{
			m = 23;
			n = 3;
		}
		if (year >= 1800 && year <= 1899)
		{
			m = 23;
			n = 4;
		}
		if (year >= 1900 && year <= 2099)
		{
			m = 24;
			n = 5;
		}
		if (year >= 2100 && year <= 2199)
		{
			m = 24;
			n = 6;
		}
		if (year >= 2200 && year <= 2299)
		{
			m = 25;
			n = 0;
		}
		if (year >= 2300 && year <= 2399)
		{
			m = 26;
			n = 1;
		}
		if (year >= 2400 && year <= 2499)
		{
			m = 25;
			n = 1;
		}
		final int d = (19 * a + m) % 30;
		final int e = (2 * b + 4 * c + 6 * d + n) % 7;
		final Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, year);
		if (d + e < 10)
		{
			calendar.set(Calendar.MONTH, Calendar.MARCH);
			calendar.set(Calendar.DATE, d + e + 22);
		}
		else
		{
			calendar.set(Calendar.MONTH, Calendar.APRIL);
			int day = d + e - 9;
			if (26 == day)
			{
				day = 19;
			}
			if (25 == day && 28 == d && e == 6 && a > 10)
			{
				day = 18;
			}
			calendar.set(Calendar.DAY_OF_MONTH, day);
		}
		return calendar;
	}

	/**
	 * Inizializza la classe di gestione delle date per il sistema
	 * 
	 * @param xconda
	 *            se true l'anno di riferimento delle date di sistema è il 1940, altrimenti il 2000
	 */
	public static void init(final boolean xconda)
	{
		MAGIC_NBR = (xconda ? 1940 : 2000);
	}

	/**
	 * Converte una data nel formato di sistema (aaaammgg).<br/>
	 * Questo formato ha l'anno veritiero, meno un magic number, moltiplicato per 10000, più mese moltiplicato per 100, più il giorno
	 * 
	 * @param date
	 *            la data da convertire nel sistema
	 * @return il numero intero pari alla data nel sistema
	 */
	public static int toSystemDate(final LocalDate date)
	{
		return toSystemDate(GregorianCalendar.from(date.atStartOfDay(ZoneId.systemDefault())));
	}
}
