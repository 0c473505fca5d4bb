/*
 * Runs the e-mail communicator on its own from email-communicator.xml against a GreenMail SMTP
 * server. It checks that a plain mail arrives, that a type 2 mail carries a PDF part, and that any
 * other type is refused. Status rows are read straight from the MariaDB backend database with
 * JDBC.
 */
package com.dortaria.ifb.micb.cc.email.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.api.MuleContext;
import org.mule.config.spring.SpringXmlConfigurationBuilder;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.module.client.MuleClient;

public class EmailCommunicatorTest {

	static GreenMail greenMail;
	static MuleContext muleContext;

	@BeforeClass
	public static void start() throws Exception {
		greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
		greenMail.start();
		muleContext = new DefaultMuleContextFactory()
				.createMuleContext(new SpringXmlConfigurationBuilder("email-communicator.xml"));
		muleContext.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		muleContext.dispose();
		greenMail.stop();
	}

	/**
	 * Builds a mail with a PDF attachment for every type. The subject also serves as the request's
	 * transaction id, which is how statuses() finds the stored rows.
	 */
	static String send(int type, String subject) throws Exception {
		CCEmailBean mail = new CCEmailBean();
		mail.setEmailFrom("bdmaa@example.com");
		mail.setEmailTo("client@example.com");
		mail.setSubject(subject);
		mail.setContent("Hello " + subject);
		mail.setEmailType(type);
		mail.setFileName("report.pdf");
		mail.setAttachmentData("%PDF-1.4 test".getBytes());
		MICBRequestBean request = new MICBRequestBean();
		request.setTranxID(subject);
		request.setBDObject(mail);
		// send blocks until the vm endpoint replies; the reply's BDObject is the result code
		// string.
		Object reply = new MuleClient(muleContext).send("vm://vmEmailCommunicatorService", request, null).getPayload();
		return (String) ((MICBResponseBean) reply).getBDObject();
	}

	static List<String> statuses(String subject) throws Exception {
		List<String> found = new ArrayList<String>();
		// try-with-resources closes the result set, statement and connection in reverse order,
		// even when the query fails.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/backend", "root", "");
				Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select status from tbl_email_request where tranxCode='" + subject + "'")) {
			while (rs.next()) {
				found.add(rs.getString(1));
			}
		}
		return found;
	}

	/**
	 * Mail arrives asynchronously, so this scans every received message up to 50 times at 100 ms,
	 * five seconds in all, before failing.
	 */
	static MimeMessage received(String subject) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (MimeMessage m : greenMail.getReceivedMessages()) {
				if (subject.equals(m.getSubject())) {
					return m;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail with subject " + subject);
	}

	@Test
	public void plainMailIsSentAndEveryCallStoresItsOwnRow() throws Exception {
		String subject = "plain-" + System.nanoTime();
		assertEquals("100", send(1, subject));
		// The same subject is sent twice; both calls answer "100" and two rows are expected.
		assertEquals("100", send(1, subject));
		assertEquals("client@example.com", received(subject).getAllRecipients()[0].toString());
		assertEquals(2, statuses(subject).size());
		assertEquals("SENT", statuses(subject).get(0));
	}

	@Test
	public void typeTwoCarriesThePdf() throws Exception {
		String subject = "pdf-" + System.nanoTime();
		assertEquals("100", send(2, subject));
		// A type 2 mail is multipart, and any part whose content type starts with application/pdf
		// passes.
		Multipart parts = (Multipart) received(subject).getContent();
		boolean pdf = false;
		for (int i = 0; i < parts.getCount(); i++) {
			pdf |= parts.getBodyPart(i).getContentType().startsWith("application/pdf");
		}
		assertTrue(pdf);
	}

	@Test
	public void otherTypeIsRefused() throws Exception {
		// Type 3 is neither 1 nor 2 and is answered with "101".
		assertEquals("101", send(3, "other-" + System.nanoTime()));
	}
}
