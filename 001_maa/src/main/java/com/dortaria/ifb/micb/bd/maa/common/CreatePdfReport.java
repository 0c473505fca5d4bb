/*
 * Builds the report with iText into an in-memory byte array and returns its bytes, so nothing is
 * written to disk. fileName is only logged. The title and currency text come from the given
 * bundle.
 */
package com.dortaria.ifb.micb.bd.maa.common;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/** Writes the SMS report as a PDF: the client, the dates, one line per SMS, the count and its cost. */
public class CreatePdfReport {

	Logger log;
	ResourceBundle res;

	public CreatePdfReport(Logger log, ResourceBundle res) {
		this.log = log;
		this.res = res;
	}

	/**
	 * @param rows each an Object[] of trxId, referenceId, destinationNo, trxStatus, startDate,
	 *             endDate, userName and clientName
	 */
	public byte[] generatePdfReportFile(List rows, String fileName, String clientName, String fromDate, String toDate,
			float smsRate) throws Exception {
		log.info("Writing report " + fileName + " with " + rows.size() + " rows.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		document.add(new Paragraph(res.getString("report_title")));
		document.add(new Paragraph("Client: " + clientName));
		document.add(new Paragraph("From: " + fromDate + "  To: " + toDate));
		// Seven relative widths for the seven headers below, with the most room for the start and
		// end dates.
		PdfPTable table = new PdfPTable(new float[] { 1, 2, 2, 2, 3, 3, 2 });
		table.setWidthPercentage(100);
		for (String header : new String[] { "Id", "Reference", "Number", "Status", "Start", "End", "User" }) {
			table.addCell(header);
		}
		for (Object row : rows) {
			Object[] cells = (Object[]) row;
			// Only the first seven values of each row are printed, so clientName at index 7 stays
			// out of the table. A shorter row throws ArrayIndexOutOfBoundsException, and a null
			// value prints as "null".
			for (int i = 0; i < 7; i++) {
				table.addCell(String.valueOf(cells[i]));
			}
		}
		document.add(table);
		document.add(new Paragraph("Total SMS: " + rows.size()));
		// The cost is the number of rows times the rate, shown with two decimals. For example, 150
		// rows at 0.25 give 37.50.
		document.add(new Paragraph("Cost: " + res.getString("report_currency") + " "
				+ String.format("%.2f", rows.size() * smsRate)));
		// The document must be closed before toByteArray, because iText writes the end of the PDF
		// only on close.
		document.close();
		return out.toByteArray();
	}
}
