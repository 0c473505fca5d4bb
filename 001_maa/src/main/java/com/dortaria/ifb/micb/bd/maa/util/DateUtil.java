package com.dortaria.ifb.micb.bd.maa.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

	/** The date picker's format, in which batch schedule times arrive. */
	public static final String DP_FORMAT = "MM/dd/yyyy HH:mm:ss";
	/** The text of a stored date (java.sql.Timestamp.toString). */
	static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** @param month 0 (January) to 11, as Date.getMonth gives it */
	public static String getMonthName(int month) {
		return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month];
	}

	/**
	 * The six months up to and including the given one, oldest first: their numbers (1 to 12),
	 * names and years.
	 *
	 * @param month 0 (January) to 11, as Date.getMonth gives it
	 */
	public List<List> getPreviousSixMonths(int month, int year) {
		List<Integer> monthNumbers = new ArrayList<Integer>();
		List<String> monthNames = new ArrayList<String>();
		List<String> yearNumbers = new ArrayList<String>();
		for (int i = 5; i >= 0; i--) {
			int m = month - i;
			int y = year;
			if (m < 0) {
				m += 12;
				y--;
			}
			monthNumbers.add(m + 1);
			monthNames.add(getMonthName(m));
			yearNumbers.add(y + "");
		}
		List<List> lists = new ArrayList<List>();
		lists.add(monthNumbers);
		lists.add(monthNames);
		lists.add(yearNumbers);
		return lists;
	}

	public Date dpStringtoDate(String date) throws ParseException {
		return new SimpleDateFormat(DP_FORMAT).parse(date);
	}

	/** Turns the text of a stored date back into the date picker's format. */
	public String dateTime2CalenderDateTime(String dateTime) throws ParseException {
		return new SimpleDateFormat(DP_FORMAT).format(new SimpleDateFormat(STORED_FORMAT).parse(dateTime));
	}
}
