/*
 * Checks the program's SOAP services on port 8282 and its DashboardServer servlet on port 8383
 * with plain HTTP calls. soap() wraps one call element in a SOAP 1.1 envelope and returns the raw
 * reply text, which the tests search for the elements they expect.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import static com.dortaria.ifb.micb.bd.maa.client.impl.JobFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import org.junit.Test;

/** The start's SOAP services and dashboard servlet, over HTTP. */
public class StartTest {

	/**
	 * setDoOutput makes HttpURLConnection send a POST; the envelope goes as UTF-8 text/xml and the
	 * reply is read whole with the \A delimiter.
	 */
	static String soap(String service, String call) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8282/" + service).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml");
		OutputStream out = http.getOutputStream();
		out.write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + call + "</s:Body></s:Envelope>")
				.getBytes("UTF-8"));
		out.close();
		return new Scanner(http.getInputStream()).useDelimiter("\\A").next();
	}

	@Test
	public void soapServicesAndServletAnswer() throws Exception {
		maa();
		BdUser user = user(10, 1);
		// Operations are qualified by the client package's namespace, while their parameter
		// elements carry no prefix.
		String ns = "xmlns:c=\"http://client.maa.bd.micb.ifb.dortaria.com/\"";
		assertTrue(soap("SendSMSService", "<c:SendSms " + ns + "><loginName>" + user.getLoginId()
				+ "</loginName><password>secret</password><destinationNumbers>60111</destinationNumbers><smsText>hi</smsText>"
				+ "<referenceId>W1</referenceId></c:SendSms>").contains("<sendSingleSmsResult>60111:100,</sendSingleSmsResult>"));
		// getLoginInformation takes login and password by position, as arg0 and arg1.
		assertTrue(soap("BdMaProcessor", "<c:getLoginInformation " + ns + "><arg0>" + user.getLoginId()
				+ "</arg0><arg1>secret</arg1></c:getLoginInformation>").contains("<userId>" + user.getUserId() + "</userId>"));

		String url = "http://localhost:8383/DashboardServer?userid=" + user.getUserId() + "&clientid=" + user.getCustomerId()
				+ "&charttype=";
		// The user's only SMS is the one sent over SOAP above, so the pie gives 1 total, 1 success
		// and 0 failed; username is the numeric id, unquoted.
		assertEquals("{\"details\":[{\"username\":" + user.getUserId() + ",\"totalsms\":1,\"totalsuccess\":1,\"totalfail\":0}]}",
				OtherJobsTest.get(url + "pie"));
	}

	@Test
	public void servletBarsStandWithTheirOwnMonths() throws Exception {
		maa();
		BdUser user = user(10, 1);
		BdSmsRequest sms = new BdSmsRequest();
		sms.setSendingUserId(user.getUserId());
		sms.setTrxStatus("SENT");
		sms.setStartDate(new Date());
		bo.insert(sms);
		String url = "http://localhost:8383/DashboardServer?userid=" + user.getUserId() + "&clientid=" + user.getCustomerId()
				+ "&charttype=bart";
		JsonObject chart = JsonParser.parseString(OtherJobsTest.get(url)).getAsJsonObject().getAsJsonArray("details").get(0)
				.getAsJsonObject();
		// Index 5 is the last of six months and must name the current month in English, which is
		// where the inserted row falls.
		assertEquals(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date()), chart.getAsJsonArray("months").get(5).getAsString());
		assertEquals("[\"0\",\"0\",\"0\",\"0\",\"0\",\"1\"]", chart.getAsJsonArray("noofsms").toString());
		// 40 is the threshold limit the fixture gives every client.
		assertEquals(40, chart.get("threshold").getAsInt());
	}
}
