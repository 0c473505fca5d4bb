/*
 * Turns the first sheet of an uploaded .xls file into one BdBatch and one BdSmsRequest per phone
 * number. The two process methods differ only in how they pair numbers with texts. Each collects
 * number-and-text pairs through readSheet and cellText and passes them to storeBatch, which
 * inserts the batch before its requests.
 */
package com.dortaria.ifb.micb.bd.maa.common;

import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdBatch;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.DateUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads an uploaded .xls file (first sheet) into a batch of SMS in status UPLOADED.
 * Individual: each row holds a number in column A and its own text in column B.
 * Broadcast: cell A1 holds the text, and column A of every later row a number.
 */
public class ExcelReader {

	BDMaaBo bdMaaBo;
	Logger log;

	public ExcelReader(BDMaaBo bdMaaBo, Logger log) {
		this.bdMaaBo = bdMaaBo;
		this.log = log;
	}

	public BdBatch processIndividualExcel(String path, String fileName, int fileType, int userId, String scheduledDate)
			throws Exception {
		List<String[]> numbersAndTexts = new ArrayList<String[]>();
		// path and fileName are joined as given, so path must already end with a separator.
		for (Row row : readSheet(path + fileName)) {
			// A row with an empty column A is skipped even if column B has text. An empty column B
			// still yields an SMS, with empty text.
			String number = cellText(row.getCell(0));
			if (!number.isEmpty()) {
				numbersAndTexts.add(new String[] { number, cellText(row.getCell(1)) });
			}
		}
		return storeBatch(numbersAndTexts, fileType, userId, scheduledDate);
	}

	public BdBatch processBroadcastExcel(String path, String fileName, int fileType, int userId, String scheduledDate)
			throws Exception {
		List<String[]> numbersAndTexts = new ArrayList<String[]>();
		String text = null;
		for (Row row : readSheet(path + fileName)) {
			String cell = cellText(row.getCell(0));
			// The first row the sheet yields gives the text. If its column A is blank, the text is
			// empty for every SMS in the batch.
			if (text == null) {
				text = cell;
			} else if (!cell.isEmpty()) {
				numbersAndTexts.add(new String[] { cell, text });
			}
		}
		return storeBatch(numbersAndTexts, fileType, userId, scheduledDate);
	}

	private Sheet readSheet(String file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			// The HSSFWorkbook constructor reads the whole file into memory, so the stream can be
			// closed before the sheet is used.
			return new HSSFWorkbook(in).getSheetAt(0);
		} finally {
			in.close();
		}
	}

	/** A cell as text; a number is written without a decimal part, as a phone number. */
	private String cellText(Cell cell) {
		if (cell == null) {
			return "";
		}
		// The cast drops any fraction, so a number cell holding 1234567890 gives "1234567890"
		// rather than "1.23456789E9", and 12.7 gives "12".
		if (cell.getCellType() == CellType.NUMERIC) {
			return String.valueOf((long) cell.getNumericCellValue());
		}
		return cell.toString().trim();
	}

	private BdBatch storeBatch(List<String[]> numbersAndTexts, int fileType, int userId, String scheduledDate)
			throws Exception {
		BdBatch batch = new BdBatch();
		batch.setBatchType(fileType);
		batch.setUserId(userId);
		batch.setBatchStatus(Constants.TRX_BATCH_STATUS_UPLOADED);
		// A null, empty or blank date leaves the batch unscheduled, with isScheduled 0 and no
		// scheduled date.
		if (scheduledDate != null && !scheduledDate.trim().isEmpty()) {
			batch.setIsScheduled(1);
			batch.setScheduledDate(new DateUtil().dpStringtoDate(scheduledDate));
		}
		// Each request reads batch.getBatchId() after this insert, so the batch must be inserted
		// before the loop.
		bdMaaBo.insert(batch);
		// A missing key or a value that is not a number throws here after the batch row is already
		// stored, and then no requests are stored.
		int retryCount = Integer.parseInt(ResourceBundle.getBundle("configure").getString("SMS_RETRY_COUNT"));
		for (String[] numberAndText : numbersAndTexts) {
			BdSmsRequest smsRequest = new BdSmsRequest();
			smsRequest.setBatchNo(batch.getBatchId());
			smsRequest.setDestinationNo(numberAndText[0]);
			smsRequest.setSmsText(numberAndText[1]);
			smsRequest.setSendingUserId(userId);
			smsRequest.setTrxStatus(Constants.TRX_STATUS_UPLOADED);
			smsRequest.setTrxType(Constants.TRX_TYPE_BATCH);
			smsRequest.setRetryCount(retryCount);
			bdMaaBo.insert(smsRequest);
		}
		log.info("Batch " + batch.getBatchId() + " stored with " + numbersAndTexts.size() + " SMS.");
		return batch;
	}
}
