/*
 * Writes small .xls sheets with Apache POI, feeds them to ExcelReader as an individual or a
 * broadcast batch, and reads back the UPLOADED rows stored for that batch. Each test checks the
 * numbers and texts those rows carry.
 */
package com.dortaria.ifb.micb.bd.maa.common;

import static org.junit.Assert.assertEquals;

import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdBatch;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class ExcelReaderTest {

	/** Writes an .xls whose rows hold the given cells (a Double as a numeric cell). */
	public static byte[] xls(Object[]... rows) throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++) {
				// Any cell that is not a Double is cast to String, so other types throw
				// ClassCastException.
				if (rows[r][c] instanceof Double) {
					row.createCell(c).setCellValue((Double) rows[r][c]);
				} else {
					row.createCell(c).setCellValue((String) rows[r][c]);
				}
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		workbook.write(out);
		return out.toByteArray();
	}

	static List<BdSmsRequest> read(boolean broadcast, byte[] data) throws Exception {
		// The reader takes a directory and a file name, so the bytes go to a temp file and its
		// parent is passed with a trailing slash.
		File file = File.createTempFile("batch", ".xls");
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		BDMaaBo bo = new BDMaaBo();
		ExcelReader reader = new ExcelReader(bo, Logger.getLogger(ExcelReaderTest.class));
		// A broadcast batch gets flag 1 and a date string, an individual one flag 0 and an empty
		// date; the assert checks that isScheduled follows the flag.
		BdBatch batch = broadcast
				? reader.processBroadcastExcel(file.getParent() + "/", file.getName(), 1, 7, "12/18/2026 14:05:30")
				: reader.processIndividualExcel(file.getParent() + "/", file.getName(), 0, 7, "");
		assertEquals(broadcast ? 1 : 0, batch.getIsScheduled());
		// Ordered by trxId so the rows come back in the order the reader stored them.
		return bo.selectQuery("select tbl from BdSmsRequest tbl where tbl.batchNo='" + batch.getBatchId()
				+ "' and tbl.trxStatus='UPLOADED' order by tbl.trxId");
	}

	@Test
	public void individualRowsKeepTheirOwnTextAndNumbersLoseTheDecimalPart() throws Exception {
		// The numeric cell 60123456789d must come back as "60123456789", with no ".0" and no
		// exponent.
		List<BdSmsRequest> sms = read(false, xls(new Object[] { 60123456789d, "first" }, new Object[] { "60111", "second" }));
		assertEquals(2, sms.size());
		assertEquals("60123456789", sms.get(0).getDestinationNo());
		assertEquals("first", sms.get(0).getSmsText());
		assertEquals("second", sms.get(1).getSmsText());
	}

	@Test
	public void broadcastNumbersShareTheFirstCell() throws Exception {
		// The first row's first cell is the text for everyone and each later row holds one number,
		// so two rows share "to all".
		List<BdSmsRequest> sms = read(true, xls(new Object[] { "to all" }, new Object[] { 60111d }, new Object[] { 60222d }));
		assertEquals(2, sms.size());
		assertEquals("60222", sms.get(1).getDestinationNo());
		assertEquals("to all", sms.get(1).getSmsText());
	}
}
