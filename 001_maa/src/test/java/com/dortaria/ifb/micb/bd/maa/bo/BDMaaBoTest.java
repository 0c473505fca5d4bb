/*
 * Runs BDMaaBo's JPQL helpers against the database, one test per query shape. Each test inserts
 * its own rows and then deletes them or counts them.
 */
package com.dortaria.ifb.micb.bd.maa.bo;

import static org.junit.Assert.assertEquals;

import com.dortaria.ifb.micb.bd.maa.entity.BdSmsMoRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The given JQL strings run on MariaDB as written. */
public class BDMaaBoTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh BDMaaBo.
	 */
	BDMaaBo bo = new BDMaaBo();

	@Test
	public void numericPropertyAgainstQuotedLiteralAndLikeOnDate() {
		BdSmsRequest sms = new BdSmsRequest();
		sms.setBatchNo(987654);
		sms.setTrxStatus("UPLOADED");
		sms.setStartDate(new Date());
		// The insert is meant to fill trxId, and the row's date is today.
		bo.insert(sms);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The expected count of 1 assumes no other row carries batch number 987654.
		assertEquals(1, bo.selectQuerySize("select tbl from BdSmsRequest tbl where tbl.batchNo='987654' and tbl.startDate like '"
				+ today + " %'"));
		bo.deleteEntity(sms);
		// A count of 0 after deleteEntity shows the row itself is gone, not just detached.
		assertEquals(0, bo.selectQuerySize("select tbl from BdSmsRequest tbl where tbl.batchNo = '987654'"));
	}

	@Test
	public void moRequestIsDeletedUnderItsQueryName() {
		BdSmsMoRequest mo = new BdSmsMoRequest();
		mo.setStatus("RECEIVED");
		bo.insert(mo);
		// getSmsMoId is read after the insert, so the insert has to fill in the identity value.
		// deleteQuery answers the number of rows removed, here 1.
		assertEquals(1, bo.deleteQuery("delete from TblSmsMoRequest where smsMoId='" + mo.getSmsMoId() + "'"));
	}
}
