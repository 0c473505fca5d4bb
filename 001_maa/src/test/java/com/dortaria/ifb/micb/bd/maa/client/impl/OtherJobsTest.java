/*
 * Drives the started program from outside, the way its users would: e-mail through the sendEmail
 * bean, incoming SMS over HTTP to a throwaway local service, dashboard charts, and a delivery
 * notice printed to the console. All tests share the one program and GreenMail server that
 * JobFixture.maa() starts once. Each test builds fresh client, user and service rows, with
 * System.nanoTime() in their names, so rows left by other tests never match its queries.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import static com.dortaria.ifb.micb.bd.maa.client.impl.JobFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortaria.ifb.micb.bd.maa.bean.BDEmailBean;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceCommand;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceMaster;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceParam;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/** E-mail, incoming SMS, charts and delivery notices. */
public class OtherJobsTest {

	/**
	 * Reads the whole reply body as one string, because the \A delimiter matches only at the start
	 * of input; an empty body makes next() throw NoSuchElementException.
	 */
	static String get(String url) throws Exception {
		return new Scanner(new URL(url).openStream()).useDelimiter("\\A").next();
	}

	@Test
	public void emailReachesTheSmtpServerThroughTheCommunicator() throws Exception {
		// bean() starts the program on first use, so the SMTP server is already listening before
		// the mail goes out.
		SendEmail sendEmail = bean("sendEmail");
		BdUser user = user(10, 1);
		BDEmailBean mail = new BDEmailBean();
		mail.setLoginName(user.getLoginId());
		mail.setPassword("secret");
		mail.setFromAddress("bdmaa@example.com");
		mail.setToAddress("someone@example.com");
		String subject = "report " + System.nanoTime();
		mail.setEmailSubject(subject);
		mail.setEmailContent("hello");
		MICBRequestBean request = new MICBRequestBean();
		request.setBDObject(mail);
		// With the fixture's password the test expects "100", then exactly one SENT row carrying
		// this call's unique subject.
		assertEquals("100", sendEmail.sendEmail(request));
		assertEquals(1, count("select tbl from BdEmailRequest tbl where tbl.emailSubject='" + subject + "' and tbl.trxStatus='SENT'"));
		// GreenMail is shared by every job test, so other mails may already be there; the loop
		// below looks for this subject among all received messages instead of taking the first.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		boolean arrived = false;
		for (MimeMessage m : greenMail.getReceivedMessages()) {
			arrived |= subject.equals(m.getSubject());
		}
		assertTrue(arrived);

		// a failed dispatch is not answered with the last call's reply
		assertEquals("-1", sendEmail.bdMaaProcessor.sendEmail(user.getLoginId(), "secret", new CCEmailBean(),
				"tcp://localhost:6201", "vm://noSuchService", new HashMap<String, Object>(), maa()));

		// The same request is sent again with only the password changed, so the expected "106"
		// depends on the login alone.
		mail.setPassword("wrong");
		assertEquals("106", sendEmail.sendEmail(request));
	}

	@Test
	public void moSmsIsStoredAndForwardedToItsService() throws Exception {
		// Starts the program before the local service is set up, since the MO requests below go to
		// localhost:8181.
		maa();
		// Capacity 1: the service keeps the single query string it is sent, and poll below waits
		// for it.
		BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the OS pick a free port, which is read back through getAddress() when the
		// service URL is built.
		HttpServer service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		service.createContext("/service", exchange -> {
			received.add(exchange.getRequestURI().getRawQuery());
			// A length of -1 answers 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		service.start();
		String keyword = "KW" + System.nanoTime();
		// The master row holds the service URL, the command row ties the keyword to that service,
		// and the param row pairs SMSTEXT with "text"; the test expects the forwarded query
		// sentby=BDMAA&text=hello+there.
		BdServiceMaster master = new BdServiceMaster();
		master.setSrvUrl("http://localhost:" + service.getAddress().getPort() + "/service");
		master.setIsActive(1);
		bo.insert(master);
		BdServiceCommand command = new BdServiceCommand();
		command.setCmdCode(keyword);
		command.setSrvId(master.getSrvId());
		command.setIsVisible(1);
		bo.insert(command);
		BdServiceParam param = new BdServiceParam();
		param.setSrvId(master.getSrvId());
		param.setParamAttr("SMSTEXT");
		param.setParamAttrValue("text");
		bo.insert(param);

		// mocean-time is URL-encoded because it holds a space and colons; the keyword comes last
		// so each request below can swap it.
		String mo = "http://localhost:8181/mo?mocean-from=60123&mocean-to=33333&mocean-time="
				+ URLEncoder.encode("2026-12-18 10:15:00", "UTF-8") + "&mocean-text=hello+there&mocean-coding=1&mocean-keyword=";
		// The program answers "200", and the forwarded query is then awaited for up to ten
		// seconds.
		assertEquals("200", get(mo + keyword));
		assertEquals("sentby=BDMAA&text=hello+there", received.poll(10, TimeUnit.SECONDS));
		assertEquals(1, count("select tbl from BdSmsMoResponse tbl where tbl.smsKeyword='" + keyword + "' and tbl.status='SENT'"));
		service.stop(0);

		// the reachability check's connection is closed, not left open
		ServerSocket reachable = new ServerSocket(0);
		// Points the service at a bare socket that never speaks HTTP, so the only traffic is the
		// program's own connection.
		master.setSrvUrl("http://localhost:" + reachable.getLocalPort() + "/service");
		bo.updateEntity(master);
		assertEquals("200", get(mo + keyword));
		// accept blocks until the program connects. A read of -1 means the program closed its
		// side; a connection left open fails with a SocketTimeoutException after 5000 ms instead
		// of hanging.
		Socket check = reachable.accept();
		check.setSoTimeout(5000);
		assertEquals(-1, check.getInputStream().read());
		reachable.close();

		// For a keyword with no command row, the test expects the request stored as RECEIVED and
		// no response row.
		assertEquals("200", get(mo + "UNKNOWN" + keyword));
		assertEquals(1, count("select tbl from TblSmsMoRequest tbl where tbl.smsKeyword='UNKNOWN" + keyword + "' and tbl.status='RECEIVED'"));
		assertEquals(0, count("select tbl from BdSmsMoResponse tbl where tbl.smsKeyword='UNKNOWN" + keyword + "'"));
	}

	@Test
	public void dashboardChartsCountTheUsersSms() throws Exception {
		// Three rows, all dated now. SENT and DELIVERED count as success and FAILED as failure, so
		// the pie expects 3 total, 2 success and 1 failed.
		BdUser user = user(10, 1);
		for (String status : new String[] { "SENT", "DELIVERED", "FAILED" }) {
			BdSmsRequest sms = new BdSmsRequest();
			sms.setSendingUserId(user.getUserId());
			sms.setTrxStatus(status);
			sms.setStartDate(new Date());
			bo.insert(sms);
		}
		maa();
		String url = "http://localhost:8181/dashboard?userid=" + user.getUserId() + "&clientid=" + user.getCustomerId() + "&charttype=";
		// userName carries the user id here, not a name.
		assertEquals("{\"userName\":\"" + user.getUserId() + "\",\"totalSMS\":\"3\",\"totalSuccess\":\"2\",\"totalFailed\":\"1\"}",
				get(url + "pie"));
		// Six monthly counts, oldest first; all three rows fall in the current month, the last
		// slot.
		String counts = "\"noOfSMS\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"3\"]";
		String barc = get(url + "barc");
		// barc is wrapped in "(" and ");", while bart is bare JSON that starts with the client's
		// threshold, the fixture's 40.
		assertTrue(barc, barc.startsWith("({") && barc.endsWith(counts + "});"));
		String bart = get(url + "bart");
		assertTrue(bart, bart.startsWith("{\"threshold\":\"40\"") && bart.endsWith(counts + "}"));
	}

	@Test
	public void deliveryNoticeIsLogged() {
		// System.out is swapped for a buffer so the notice that deliverDn prints can be checked;
		// the finally block restores the console even if deliverDn throws.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			new ReceiveSMSDn().deliverDn("T77", "R77", "60111", "0", "delivered", "DELIVRD");
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("transactionId :: T77"));
		assertTrue(printed.toString().contains("smscStatus :: DELIVRD"));
	}
}
