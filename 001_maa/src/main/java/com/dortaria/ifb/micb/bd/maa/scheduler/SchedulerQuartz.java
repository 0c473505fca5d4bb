package com.dortaria.ifb.micb.bd.maa.scheduler;

import com.dortaria.ifb.micb.bd.maa.client.impl.BdMaaProcessor;
import com.dortaria.ifb.micb.bd.maa.util.DateUtil;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Starts or stops the Quartz job that sends a batch at its scheduled time ("start" or "stop").
 * The job sends the batch as SendBatchSMS does.
 */
public class SchedulerQuartz implements Runnable {

	// Each instance runs in its own thread; tickets keep them in the order they were made, so a
	// "stop" made before a "start" for the same batch also runs before it.
	private static long nextTicket, servedTicket;
	private final long ticket;
	int batchId;
	String time;
	String action;
	Logger log;
	MuleContext muleContext;

	public SchedulerQuartz(int batchId, String time, String action, Logger log, MuleContext muleContext) {
		this.batchId = batchId;
		this.time = time;
		this.action = action;
		this.log = log;
		this.muleContext = muleContext;
		synchronized (SchedulerQuartz.class) {
			ticket = nextTicket++;
		}
	}

	@Override
	public void run() {
		try {
			synchronized (SchedulerQuartz.class) {
				while (servedTicket != ticket) {
					SchedulerQuartz.class.wait();
				}
			}
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			JobKey jobKey = new JobKey("batch" + batchId, "batches");
			if (action.equalsIgnoreCase("start")) {
				scheduler.getContext().put("muleContext", muleContext);
				scheduler.scheduleJob(JobBuilder.newJob(SendBatchJob.class).withIdentity(jobKey)
						.usingJobData("batchId", batchId).build(),
						TriggerBuilder.newTrigger().startAt(new DateUtil().dpStringtoDate(time)).build());
				scheduler.start();
				log.info("Batch " + batchId + " scheduled at " + time);
			} else if (action.equalsIgnoreCase("stop")) {
				scheduler.deleteJob(jobKey);
				log.info("Batch " + batchId + " unscheduled from " + time);
			}
		} catch (Exception e) {
			log.info("Exception in SchedulerQuartz :: " + e);
			e.printStackTrace();
		} finally {
			synchronized (SchedulerQuartz.class) {
				servedTicket++;
				SchedulerQuartz.class.notifyAll();
			}
		}
	}

	public static class SendBatchJob implements Job {
		@Override
		public void execute(JobExecutionContext context) {
			try {
				BdMaaProcessor bdMaaProcessor = new BdMaaProcessor();
				bdMaaProcessor.setMuleContext((MuleContext) context.getScheduler().getContext().get("muleContext"));
				bdMaaProcessor.SendBatchSMS("scheduled", context.getMergedJobDataMap().getInt("batchId"), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
