package com.dortaria.ifb.micb.bd.maa.client.impl;

import static com.dortaria.ifb.micb.bd.maa.client.impl.JobFixture.*;
import static org.junit.Assert.assertEquals;

import com.dortaria.ifb.micb.bd.maa.bean.BDSmsBean;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import com.dortaria.ifb.micb.bd.maa.entity.BdGroup;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroupUser;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.module.client.MuleClient;

public class SmsJobsTest {

	/**
	 * Looked up once per class in start(); the lookup also starts the shared program.
	 */
	static SendSMS sendSMS;

	@BeforeClass
	public static void start() throws Exception {
		sendSMS = bean("sendSMS");
	}

	/**
	 * Reads the client's current balance from the database through the fixture's BDMaaBo, not from
	 * the user object.
	 */
	static int balance(BdUser user) {
		return ((BdClient) bo.selectQuery("select tbl from BdClient tbl where tbl.clientId='" + user.getCustomerId() + "'")
				.get(0)).getClientSmsBal();
	}

	@Test
	public void smsToNumbersIsStoredSentAndCharged() throws Exception {
		BdUser user = user(10, 1);
		// The reply echoes each number as given, with its code and a trailing comma, while "+60
		// 222" is stored as 60222, as the BdSmsResponse query expects.
		assertEquals("60111:100, +60 222:100,", sendSMS.SendSms(user.getLoginId(), "secret", "60111, +60 222", "hi", "R1"));
		assertEquals(2, count("select tbl from BdSmsRequest tbl where tbl.sendingUserId='" + user.getUserId()
				+ "' and tbl.trxStatus='SENT' and tbl.referenceId='R1'"));
		assertEquals(1, count("select tbl from BdSmsResponse tbl where tbl.destinationNo='60222' and tbl.sendingUserId='"
				+ user.getUserId() + "'"));
		// Balance 10 at start, two numbers sent, 8 left: one unit per number in this case.
		assertEquals(8, balance(user));

		BDSmsBean sms = new BDSmsBean();
		sms.setLoginName(user.getLoginId());
		sms.setPassword("secret");
		sms.setDestinationNumber("60333");
		sms.setSmsText("over vm");
		MICBRequestBean request = new MICBRequestBean();
		request.setBDObject(sms);
		// The same send through the vm endpoint; the reply is a MICBResponseBean whose BDObject is
		// the per-number result string.
		Object reply = new MuleClient(maa()).send("vm://maaSendSMS", request, null).getPayload();
		assertEquals("60333:100,", ((MICBResponseBean) reply).getBDObject());
	}

	@Test
	public void badLoginEmptyBalanceAndEmptyEntryAreRefused() throws Exception {
		BdUser user = user(10, 1);
		// The test expects a bare "107" for a wrong password and, on the next line, for a client
		// whose status is 0.
		assertEquals("107", sendSMS.SendSms(user.getLoginId(), "wrong", "60111", "hi", "R2"));
		assertEquals("107", sendSMS.SendSms(user(10, 0).getLoginId(), "secret", "60111", "hi", "R2"));
		// A zero balance is refused per number, so the reply keeps the "60111:" prefix with code
		// 108.
		assertEquals("60111:108,", sendSMS.SendSms(user(0, 1).getLoginId(), "secret", "60111", "hi", "R2"));
		// The empty entry between the commas gets ":102," of its own, while both real numbers
		// still go out.
		assertEquals("60111:100,:102,60222:100,", sendSMS.SendSms(user.getLoginId(), "secret", "60111,,60222", "hi", "R2"));
	}

	@Test
	public void socketRequestIsAnsweredWithItsReference() throws Exception {
		BdUser user = user(10, 1);
		maa();
		// Port 6301 is open once maa() has run. The request is a run of tags with no enclosing
		// root element.
		Socket socket = new Socket("localhost", 6301);
		OutputStream out = socket.getOutputStream();
		out.write(("<smsto>60111</smsto><sms>by socket</sms><username>" + user.getLoginId()
				+ "</username><password>secret</password><referenceid>S1</referenceid>").getBytes());
		out.flush();
		byte[] reply = new byte[100];
		// One read is taken as the whole reply; "<referenceid>S1</referenceid>100," is 33 bytes,
		// inside the 100-byte buffer.
		int length = socket.getInputStream().read(reply);
		assertEquals("<referenceid>S1</referenceid>100,", new String(reply, 0, length));
		socket.close();
	}

	@Test
	public void groupSmsReachesOnlyMembersInTheirWindowNow() throws Exception {
		BdUser user = user(10, 1);
		BdGroup group = new BdGroup();
		group.setGroupName("team");
		group.setGroupDefaultMessage("default text");
		group.setCreatedUserId(user.getUserId());
		group.setStatus(1);
		bo.insert(group);
		Calendar now = Calendar.getInstance();
		// hour is one past the current hour. At 14:xx, 60777 gets the window 14 to 15 and 60888
		// gets 15 to 17, so only 60777 is inside its window now.
		int hour = now.get(Calendar.HOUR_OF_DAY) + 1;
		for (String mobile : new String[] { "60777", "60888" }) {
			BdGroupUser member = new BdGroupUser();
			member.setGroupId(group.getGroupId());
			member.setMobileNo(mobile);
			member.setCreatedBy(user.getUserId());
			member.setStatus(1);
			boolean inWindow = mobile.equals("60777");
			Integer[] window = { 1, inWindow ? hour - 1 : hour, inWindow ? hour : hour + 2 };
			// Only today's slot is filled and the other six stay null; DAY_OF_WEEK runs from 1
			// (Sunday) to 7, so minus one gives indexes 0 to 6.
			Integer[][] week = new Integer[7][];
			week[now.get(Calendar.DAY_OF_WEEK) - 1] = window;
			// The member is inserted before UpdateGroupMemberDetails because that call takes the
			// generated groupUserId.
			bo.insert(member);
			((BdMaaProcessor) bean("bdMaaProcessor")).UpdateGroupMemberDetails(
					member.getGroupUserId(), "member", mobile, group.getGroupId(), user.getUserId(), "", week[0], week[1],
					week[2], week[3], week[4], week[5], week[6]);
		}
		// An empty message is passed, and the stored row below shows the group's default text was
		// sent instead.
		assertEquals("60777:100,", sendSMS.sendSMS2Group(group.getGroupId(), user.getUserId(), "", "G1"));
		assertEquals(1, count("select tbl from BdSmsRequest tbl where tbl.smsText='default text' and tbl.sendingUserId='"
				+ user.getUserId() + "'"));
	}

	@Test
	public void oneSmsDeliveryNoticeAndRetry() throws Exception {
		BdUser user = user(10, 1);
		// sendOneSms stores its row with reference WEBSSS, which is how the query below finds it.
		assertEquals("100", sendSMS.sendOneSms("60999", "one", user.getUserId()));
		BdSmsRequest sent = (BdSmsRequest) bo.selectQuery("select tbl from BdSmsRequest tbl where tbl.sendingUserId='"
				+ user.getUserId() + "' and tbl.referenceId='WEBSSS'").get(0);
		// The notice names the row by its trxId; the test expects the status and error code to
		// come from the last two arguments.
		sendSMS.receiveSMSDn("" + sent.getTrxId(), "resp1", "200", "DELIVERED");
		assertEquals(1, count("select tbl from BdSmsRequest tbl where tbl.trxId='" + sent.getTrxId()
				+ "' and tbl.trxStatus='DELIVERED' and tbl.errorCode='200'"));

		BdSmsRequest retry = new BdSmsRequest();
		retry.setDestinationNo("60555");
		retry.setSmsText("again");
		retry.setSendingUserId(user.getUserId());
		retry.setTrxStatus("RETRY");
		// A RETRY row inserted straight into the database is picked up by the program's retry
		// poll, whose interval the fixture sets before start.
		retry.setRetryCount(2);
		retry.setStartDate(new Date());
		bo.insert(retry);
		String sentAgain = "select tbl from BdSmsRequest tbl where tbl.trxId='" + retry.getTrxId() + "' and tbl.trxStatus='SENT'";
		// Polls up to 100 times at 100 ms, ten seconds in all, and stops early once the row reads
		// SENT.
		for (int i = 0; i < 100 && count(sentAgain) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, count(sentAgain));
	}
}
