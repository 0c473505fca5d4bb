/*
 * Shared status and flag values. SMS rows use strings, batches and schedule actions use int codes,
 * users, clients and groups use int active flags, and there is one role name.
 */
package com.dortaria.ifb.micb.bd.maa.util;

public class Constants {

	// SMS statuses, as the reports and the batch retry query write them
	public static final String TRX_STATUS_UPLOADED = "UPLOADED";
	public static final String TRX_STATUS_SENDING = "SENDING";
	public static final String TRX_STATUS_SENT = "SENT";
	public static final String TRX_STATUS_RETRY = "RETRY";
	public static final String TRX_STATUS_FAILED = "FAILED";
	public static final String TRX_STATUS_DELIVERED = "DELIVERED";
	public static final String TRX_STATUS_DELIVERYFAILED = "DELIVERYFAILED";

	public static final String TRX_TYPE_SINGLE = "SINGLE";
	public static final String TRX_TYPE_BATCH = "BATCH";

	/**
	 * Batch status codes. AdminJobsTest sees 0 on a fresh upload and sets 2 to mark a batch sent
	 * before running the retry cron.
	 */
	public static final int TRX_BATCH_STATUS_UPLOADED = 0;
	public static final int TRX_BATCH_STATUS_SEND_INPROGRESS = 1;
	public static final int TRX_BATCH_STATUS_SENT = 2;
	public static final int TRX_BATCH_STATUS_DELETED = 3;

	/**
	 * Action codes for scheduleBatch's last argument. AdminJobsTest passes 0 to stop a batch and 2
	 * to move it to a new time.
	 */
	public static final int BATCH_SCHEDULE_STOP = 0;
	public static final int BATCH_SCHEDULE_START = 1;
	public static final int BATCH_SCHEDULE_RESCHEDULE = 2;

	// Users, clients and groups are active at 1, as the queries compare them
	public static final int USER_ACTIVE = 1;
	public static final int USER_INACTIVE = 0;
	public static final int ACTION_ACTIVATE_USER = 1;
	public static final int CLIENT_ACTIVE = 1;
	public static final int CLIENT_INACTIVE = 0;
	public static final int CLIENT_STATUS_ACTIVE = 1;
	public static final int ACTION_ACTIVATE_CLIENT = 1;
	public static final int GROUP_ACTIVE = 1;

	/**
	 * AdminJobsTest lists users with this role and customer id "0".
	 */
	public static final String ROLE_SUPERADMIN = "SUPERADMIN";
}
