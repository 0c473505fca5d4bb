/*
 * Exercises the admin processor, fetched once through the fixture's bean lookup, against the
 * database, the upload folder and the Quartz scheduler. upload turns phone numbers into
 * spreadsheet rows, uploads them and returns the newest listed batch. sentWithin polls the success
 * count so tests can wait for sends that run on another thread. The tests cover login, user and
 * client upkeep, batch sending with its balance limit and retry cron, scheduled sends, reports,
 * and SMS groups with members. The scheduling test waits on real time, so it takes several
 * seconds.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import static com.dortaria.ifb.micb.bd.maa.client.impl.JobFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortaria.ifb.micb.bd.maa.common.ExcelReaderTest;
import com.dortaria.ifb.micb.bd.maa.entity.BdBatch;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroup;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroupUser;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The admin API (BdMaProcessor) as Mule creates it. */
public class AdminJobsTest {

	/**
	 * Shared by every test and created once before any of them run.
	 */
	static BdMaaProcessor processor;

	@BeforeClass
	public static void start() throws Exception {
		processor = bean("bdMaaProcessor");
	}

	/**
	 * Formats a time in the date picker's pattern, as DateUtil.DP_FORMAT. Formatting drops the
	 * milliseconds. For example, at(2) called at 10:00:00.999 gives "…10:00:02", only about 1
	 * second ahead.
	 */
	static String at(int secondsAhead) {
		// The 1000L keeps the multiplication in long arithmetic.
		return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsAhead * 1000L));
	}

	/** Uploads an individual batch of the given numbers and answers it. */
	static BdBatch upload(BdUser user, String scheduledDate, String... numbers) throws Exception {
		// Row i is { numbers[i], "text i" }, so "60111", "60222" become { "60111", "text 0" } and
		// { "60222", "text 1" }.
		Object[][] rows = new Object[numbers.length][];
		for (int i = 0; i < numbers.length; i++) {
			rows[i] = new Object[] { numbers[i], "text " + i };
		}
		// An empty scheduledDate gives an unscheduled batch; a date-picker time gives one with
		// isScheduled 1.
		processor.UploadFile("numbers.xls", ExcelReaderTest.xls(rows), 0, user.getUserId(), scheduledDate);
		List<BdBatch> batches = processor.retriveBatch(0, user.getUserId());
		// Takes the end of the list as the batch just uploaded.
		return batches.get(batches.size() - 1);
	}

	static boolean sentWithin(BdBatch batch, int seconds) throws Exception {
		// Polls ten times a second. For example, seconds = 10 gives up to 100 checks, about 10
		// seconds plus query time. It returns as soon as any SMS of the batch counts as
		// successful.
		for (int i = 0; i < seconds * 10; i++) {
			if (processor.getBatchTotalSuccessSMS(batch.getBatchId()) > 0) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void loginNeedsAnActiveUserOfAnActiveClient() {
		BdUser user = user(10, 1);
		// The right password returns the user with the same id; a wrong one returns null.
		assertEquals(user.getUserId(), processor.getLoginInformation(user.getLoginId(), "secret").getUserId());
		assertNull(processor.getLoginInformation(user.getLoginId(), "wrong"));
		// A user built with 0 as the fixture's second argument can't log in even with the right
		// password.
		assertNull(processor.getLoginInformation(user(10, 0).getLoginId(), "secret"));
		// The id goes in as a string. Status 0 blocks login, and 1 restores it, as USER_ACTIVE.
		processor.changeUserStatus("" + user.getUserId(), 0);
		assertNull(processor.getLoginInformation(user.getLoginId(), "secret"));
		processor.changeUserStatus("" + user.getUserId(), 1);
		assertNotNull(processor.getLoginInformation(user.getLoginId(), "secret"));
	}

	@Test
	public void usersAreCreatedOnceAndChangeTheirPassword() {
		BdUser admin = user(10, 1);
		// nanoTime keeps the login unique across runs, so the first create succeeds.
		String login = "new" + System.nanoTime();
		BdUser created = processor.createNewUser(admin.getUserId(), "New", login, "pw1", "a@b.c", login, "USER", "IT",
				"" + admin.getCustomerId());
		assertNotNull(created.getUserId());
		// Reusing the login in the third argument returns null, and the next line reuses it in the
		// sixth. A duplicate in either field is refused.
		assertNull(processor.createNewUser(admin.getUserId(), "Again", login, "pw", "a@b.c", "other" + login, "USER", "IT", "1"));
		assertNull(processor.createNewUser(admin.getUserId(), "Again", "other" + login, "pw", "a@b.c", login, "USER", "IT", "1"));
		// A wrong old password returns -2. The right one returns 1 and changes the password, as
		// the login with "pw2" then shows.
		assertEquals(-2, processor.changePassword(login, "wrong", "pw2"));
		assertEquals(1, processor.changePassword(login, "pw1", "pw2"));
		assertNotNull(processor.getLoginInformation(login, "pw2"));
		// With the ADMIN role, the list is limited by the customer id given. With SUPERADMIN,
		// customer "0" is passed instead.
		assertEquals(1, processor.retriveAllUsers("" + admin.getUserId(), "" + admin.getCustomerId(), "ADMIN").size());
		assertEquals(1, processor.retriveAllUsers("" + admin.getUserId(), "0", "SUPERADMIN").size());
	}

	@Test
	public void clientsAreCreatedUpdatedAndSwitched() {
		// A unique name lets the scan below pick out this client among all clients.
		String name = "Client " + System.nanoTime();
		assertEquals(1, processor.createNewClient(name, "c@d.e", "603", 50, 1, 0.2f, 0));
		BdClient client = null;
		// The loop keeps the last client with the name. If none matches, client stays null and the
		// next line throws, failing the test.
		for (BdClient c : processor.retriveAllClients()) {
			client = name.equals(c.getClientName()) ? c : client;
		}
		// The fifth argument, 70, comes back as the client's SMS balance.
		assertEquals(1, processor.updateClient("" + client.getClientId(), name, "new@d.e", "604", 70, 1, 0.3f, 1));
		assertEquals(70, processor.getEditClientDetails("" + client.getClientId()).getClientSmsBal());
		// Status 0 deactivates the client; the next loop shows it is then left out of
		// retriveActiveClients.
		processor.changeClientStatus("" + client.getClientId(), 0, "1");
		assertEquals(0, processor.getEditClientDetails("" + client.getClientId()).getClientStatus());
		for (BdClient c : processor.retriveActiveClients()) {
			assertFalse(name.equals(c.getClientName()));
		}
	}

	@Test
	public void uploadedBatchIsSentOnceCountedAndDeleted() throws Exception {
		BdUser user = user(10, 1);
		BdBatch batch = upload(user, "", "60111", "60222");
		// The upload writes the file under upload/individual, relative to the working directory.
		assertTrue(new File("upload/individual").list().length > 0);
		// 0 is TRX_BATCH_STATUS_UPLOADED.
		assertEquals(0, batch.getBatchStatus());
		// The first send returns 1, and the success count is 2, one per number uploaded.
		assertEquals(1, processor.SendBatchSMS("send", batch.getBatchId(), user.getUserId()));
		assertEquals(2, processor.getBatchTotalSuccessSMS(batch.getBatchId()));
		assertEquals(0, processor.getBatchTotalFailedSMS(batch.getBatchId()));
		// A second send of the same batch returns 0 and sends nothing more.
		assertEquals(0, processor.SendBatchSMS("send", batch.getBatchId(), user.getUserId()));
		// After a successful delete, which returns 1, the batch no longer appears in the user's
		// list.
		assertEquals(1, processor.DeleteBatch(batch.getBatchId()));
		assertEquals(0, processor.retriveBatch(0, user.getUserId()).size());

		// The file name climbs one folder up from upload/individual. The checks assert that
		// nothing named outside* lands in upload, while the batch is still created and listed.
		processor.UploadFile("../outside.xls", ExcelReaderTest.xls(new Object[][] { { "60111", "x" } }), 0, user.getUserId(), "");
		assertEquals(0, new File("upload").list((folder, name) -> name.startsWith("outside")).length);
		assertEquals(1, processor.retriveBatch(0, user.getUserId()).size());
	}

	@Test
	public void batchStopsWhenTheBalanceRunsOutAndTheCronSendsTheRest() throws Exception {
		BdUser user = user(1, 1);
		BdBatch batch = upload(user, "", "60111", "60222");
		// Sending two numbers for this user returns -2. The batch stays at status 0, so it can be
		// sent again later.
		assertEquals(-2, processor.SendBatchSMS("send", batch.getBatchId(), user.getUserId()));
		assertEquals(0, processor.retriveBatch(0, user.getUserId()).get(0).getBatchStatus());

		// a batch whose user is gone fails to send and can be sent again
		BdBatch orphan = upload(user(1, 1), "", "60111");
		// Pointing the batch at user id -1 directly in the database gives a batch with no owner.
		orphan.setUserId(-1);
		bo.updateEntity(orphan);
		// The send returns 0, and the count query shows the batch still at status 0.
		assertEquals(0, processor.SendBatchSMS("send", orphan.getBatchId(), -1));
		assertEquals(1, count("select tbl from BdBatch tbl where tbl.batchId='" + orphan.getBatchId() + "' and tbl.batchStatus=0"));

		// Raises the client's balance to 5 directly in the database, so the cron has room to send
		// the rest.
		BdClient client = processor.getEditClientDetails("" + user.getCustomerId());
		client.setClientSmsBal(5);
		bo.updateEntity(client);
		// get(0) has to be the first batch, because the later assertion reads batch's own id. It
		// is marked as sent (status 2) with today's sent date before the cron runs.
		BdBatch sent = processor.retriveBatch(0, user.getUserId()).get(0);
		sent.setBatchStatus(2);
		sent.setSentDate(new Date());
		bo.updateEntity(sent);
		// The retry cron then brings the first batch to 2 successful SMS.
		processor.BatchRetryCron();
		assertEquals(2, processor.getBatchTotalSuccessSMS(batch.getBatchId()));
	}

	@Test
	public void scheduledBatchIsSentByQuartzAndCanBeStoppedOrMoved() throws Exception {
		BdUser user = user(10, 1);
		BdBatch scheduled = upload(user, at(2), "60111");
		// A date-picker time at upload marks the batch as scheduled.
		assertEquals(1, scheduled.getIsScheduled());
		// The Quartz job fires about 2 seconds out; 10 seconds of polling leaves room for it.
		assertTrue(sentWithin(scheduled, 10));

		BdBatch stopped = upload(user, at(2), "60222");
		// Action 0 (BATCH_SCHEDULE_STOP) removes the job. Polling for 4 seconds covers the time it
		// would have fired.
		processor.scheduleBatch(stopped.getBatchId(), "", 0);
		assertFalse(sentWithin(stopped, 4));

		BdBatch moved = upload(user, at(600), "60333");
		// Action 2 (BATCH_SCHEDULE_RESCHEDULE) moves the batch from 10 minutes ahead to 2 seconds
		// ahead, so it sends within the wait.
		processor.scheduleBatch(moved.getBatchId(), at(2), 2);
		assertTrue(sentWithin(moved, 10));
	}

	@Test
	public void reportsCountAndListTheClientsSms() throws Exception {
		BdUser user = user(10, 1);
		processor.SendBatchSMS("send", upload(user, "", "60111", "60222").getBatchId(), user.getUserId());
		// 86400000 ms is 24 hours, so the range runs from yesterday to tomorrow and contains
		// today's sends.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		BdClient client = processor.getEditClientDetails("" + user.getCustomerId());
		String[] report = processor.getReport("" + client.getClientId(), yesterday, tomorrow);
		assertEquals(1, report.length);
		// One row per client and user, as comma-separated text: client id, client name, user id,
		// user name, and SMS count (2 here).
		assertEquals(client.getClientId() + "," + client.getClientName() + "," + user.getUserId() + ",Test user,2", report[0]);
		// Client "0" with empty dates still returns at least one row.
		assertTrue(processor.getReport("0", "", "").length >= 1);

		// The map carries the PDF's name under "fileName" and its bytes under "fileAsByte".
		Map<Object, Object> file = processor.getReportFile("" + client.getClientId(), yesterday, tomorrow);
		assertTrue(((String) file.get("fileName")).endsWith(".pdf"));
		String text = new PdfTextExtractor(new PdfReader((byte[]) file.get("fileAsByte"))).getTextFromPage(1);
		// Passing the extracted text as the message shows the page's text when the check fails.
		assertTrue(text, text.contains(client.getClientName()) && text.contains("60222") && text.contains("Total SMS: 2"));
	}

	@Test
	public void groupsAndMembersWithTheirDays() {
		BdUser user = user(10, 1);
		BdGroup group = processor.createNewSMSGroup("team", "hello", user.getUserId(), "" + user.getCustomerId());
		assertEquals(1, processor.retriveSMSGroups("" + user.getCustomerId(), user.getUserId()).size());
		assertTrue(processor.updateGroupStatus(group.getGroupId(), user.getUserId(), 0));
		assertEquals(0, processor.getGroupDetails(group.getGroupId(), user.getUserId(), 0).getStatus());
		processor.UpdateSMSGroup(group.getGroupId(), "crew", "hi", user.getUserId(), "");
		assertEquals("crew", processor.getGroupDetails(group.getGroupId(), user.getUserId(), 0).getGroupName());
		assertFalse(processor.updateGroupStatus(-1, user.getUserId(), 0));

		// The same day array is passed in two slots here; later values are read back through the
		// member's day fields.
		Integer[] day = { 1, 8, 17 };
		BdGroupUser member = processor.createNewGroupMember("Ann", "60111", group.getGroupId(), user.getUserId(), "", day, day,
				null, null, null, null, null);
		assertEquals(1, processor.getAllGroupMembers(group.getGroupId(), user.getUserId()).size());
		// The member is set to status 0 before its details are updated.
		assertTrue(processor.updateGroupMemberStatus(group.getGroupId(), member.getGroupUserId(), user.getUserId(), 0));
		// This update passes null where the create passed its first day array, and the day array
		// in the next slot.
		processor.UpdateGroupMemberDetails(member.getGroupUserId(), "Anna", "60112", group.getGroupId(), user.getUserId(), "",
				null, day, null, null, null, null, null);
		BdGroupUser read = processor.getGroupMemberDetails(member.getGroupUserId(), group.getGroupId(), user.getUserId(), 0);
		assertEquals("Anna", read.getGroupUserName());
		// The status stays 0 after the details update, and the read shows isSunday 0 and
		// mondayToTime 17, the array's last value.
		assertEquals(0, read.getStatus());
		assertEquals(0, read.getIsSunday());
		assertEquals(17, read.getMondayToTime());
	}
}
