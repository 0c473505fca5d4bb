/*
 * Checks DateUtil's six-month lookback across a year boundary, and a date's round trip from picker
 * format through a stored Timestamp.
 */
package com.dortaria.ifb.micb.bd.maa.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void sixMonthsReachBackOverTheYearBoundary() {
		// February 2027: Date.getMonth gives 1
		List<List> lists = new DateUtil().getPreviousSixMonths(1, 2027);
		assertEquals(Arrays.asList(9, 10, 11, 12, 1, 2), lists.get(0));
		assertEquals(Arrays.asList("September", "October", "November", "December", "January", "February"), lists.get(1));
		assertEquals(Arrays.asList("2026", "2026", "2026", "2026", "2027", "2027"), lists.get(2));
	}

	@Test
	public void storedDateReadsBackInThePickerFormat() throws Exception {
		DateUtil dateUtil = new DateUtil();
		java.sql.Timestamp stored = new java.sql.Timestamp(dateUtil.dpStringtoDate("12/18/2026 14:05:30").getTime());
		// Timestamp's toString gives "2026-12-18 14:05:30.0", which must read back as the picker's
		// MM/dd/yyyy HH:mm:ss text.
		assertEquals("12/18/2026 14:05:30", dateUtil.dateTime2CalenderDateTime(stored + ""));
	}
}
