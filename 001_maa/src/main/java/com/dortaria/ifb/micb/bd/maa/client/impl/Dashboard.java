/*
 * Builds dashboard chart data from a query string. getDashboardChart parses key=value parameters,
 * runs count queries through the BDMaaBo that the constructor takes from a BdMaaProcessor, fills a
 * pie, bar or threshold bean and serialises it with Gson. Pie and bart return plain JSON, while
 * barc returns it wrapped as "(...);". An unknown type, or any exception inside the try, yields an
 * empty string.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.google.gson.Gson;
import com.dortaria.ifb.micb.bd.maa.bean.BarChartBean;
import com.dortaria.ifb.micb.bd.maa.bean.JSonResponse;
import com.dortaria.ifb.micb.bd.maa.bean.PieChartBean;
import com.dortaria.ifb.micb.bd.maa.bean.ThresholdChartBean;
import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.DateUtil;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is dashboard class.<br>
 * Input parameters and there descriptions are mentioned below.<br>
 * <br>
 * userid = "user id of the user,whose dashboard chart is to be displayed"<br>
 * charttype = <b>"pie"</b> must be set to display pie chart of total, successful
 * and failed SMS, <font color=red><b>"barc"</b> must be set to display bar<br>
 * chart of overall SMS and </font> <font color=blue><b>"bart"</b> must be set to
 * display
 * bar chart of overall SMS with threshold setting</b></font><br>
 * <br>
 * The output of getDashboardChart() method is JSON data, this
 * data is used to display chart as mentioned above.<br>
 * For <b><font color=red>"barc"</font></b> the JSON data is wrapped as "(...);".<br>
 *
 */
public class Dashboard
{
	private static Logger log = LoggerManager.createLogger(Dashboard.class);

	/**
	 * Set once by the constructor; bdMaaBo comes from bdMaaProcessor and runs every count and
	 * client query below.
	 */
	BdMaaProcessor bdMaaProcessor;
	BDMaaBo bdMaaBo;
	Constants constants;

	DateUtil dateUtil;
	Gson gson;

	/**
	 * This is constructor of the dashboard.
	 */
	public Dashboard()
	{

		// Any exception here is only logged, so fields after the failing step stay null; every
		// later use of them is inside getDashboardChart's try, which then returns an empty string.
		try
		{
			log.info("Inside Dashboard Constructor");
			bdMaaProcessor = new BdMaaProcessor();
			bdMaaBo = bdMaaProcessor.getBdMaaBo();
			constants = new Constants();
			dateUtil = new DateUtil();
			gson = new Gson();
		}
		catch(Exception e)
		{
			log.info("Excception in Constructor :: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <b>--<font color=blue>getDashboardChart()</font>--</b> is used to get
	 * dashboard chart
	 * 
	 * @param queryString query string containing list of parameters as mentioned in class description 
	 * 
	 * @return JSON string used for displaying the chart<br>
	 */
	public String getDashboardChart(String queryString)
	{
		// json stays empty unless a chart is built, so the empty string is what callers get for an
		// unknown chart type or an exception.
		String json = "";
		String JQL;
		String response = "";
		int userId = 0;
		int clientId = 0;
		String userName = "";
		String role = "";
		String chartType = "";
		String periodType = "";
		JSonResponse jsonResp = new JSonResponse();

		Date todayDate = new Date();
		DateUtil.getMonthName(todayDate.getMonth());

		log.info("queryString 1 :: \n" + queryString + "\n");

		// Keeps only the text after the first '?'; with no '?', indexOf gives -1 and the whole
		// string is kept, e.g. "dash?userid=5&charttype=pie" becomes "userid=5&charttype=pie".
		queryString = queryString.substring((queryString.indexOf("?") + 1), queryString.length());

		log.info("queryString 2 :: \n" + queryString + "\n");

		// Keys match case-insensitively, unknown keys are ignored and a repeated key keeps its
		// last value; this loop runs before the try, so a non-numeric userid or clientid, or a
		// known key with no '=', throws to the caller.
		String[] splitString = queryString.split("&");
		for(int i = 0; i < splitString.length; i++)
		{
			System.out.println(splitString[i]);
			String[] splitParams = splitString[i].split("=");
			if(splitParams[0].equalsIgnoreCase("userid"))
				userId = Integer.parseInt(splitParams[1]);
			else if(splitParams[0].equalsIgnoreCase("username"))
				userName = splitParams[1];
			else if(splitParams[0].equalsIgnoreCase("clientid"))
				clientId = Integer.parseInt(splitParams[1]);
			else if(splitParams[0].equalsIgnoreCase("role"))
				role = splitParams[1];
			else if(splitParams[0].equalsIgnoreCase("charttype"))
				chartType = splitParams[1];
			else if(splitParams[0].equalsIgnoreCase("periodtype"))
				periodType = splitParams[1];
		}

		log.info("Inside Dashboard.getDashboardChard()\n\n" + queryString + "\n\n");

		log.info("userId :: " + userId);
		log.info("userName :: " + userName);
		log.info("clientId :: " + clientId);
		log.info("role :: " + role);
		log.info("chartType :: " + chartType);
		log.info("periodType :: " + periodType);

		try
		{
			if(chartType.equalsIgnoreCase("pie"))
			{
				int totalSuccess = 0, totalFailure = 0, totalSMS = 0;

				log.info("************* PIE CHART *******************");

				// Three counts for the user: total by the status condition here, success as SENT
				// or DELIVERED, failure as DELIVERYFAILED or FAILED; userId is an int, so only
				// digits reach the query text.
				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '" + userId + "' and (tbl.trxStatus != '" + constants.TRX_STATUS_RETRY + "' or tbl.trxStatus = '" + constants.TRX_STATUS_UPLOADED + "' or tbl.trxStatus = '" + constants.TRX_STATUS_SENDING + "')";
				totalSMS = bdMaaBo.selectQuerySize(JQL);

				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '" + userId + "' and (tbl.trxStatus = '" + constants.TRX_STATUS_SENT + "' or tbl.trxStatus = '" + constants.TRX_STATUS_DELIVERED + "')";
				totalSuccess = bdMaaBo.selectQuerySize(JQL);

				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '" + userId + "' and (tbl.trxStatus = '" + constants.TRX_STATUS_DELIVERYFAILED + "' or tbl.trxStatus = '" + constants.TRX_STATUS_FAILED + "')";
				totalFailure = bdMaaBo.selectQuerySize(JQL);

				log.info("Total SMS :: " + totalSMS);
				log.info("Total SUC :: " + totalSuccess);
				log.info("Total FAI :: " + totalFailure);

				PieChartBean pieChart = new PieChartBean();
				pieChart.setTotalFailed(totalFailure + "");
				pieChart.setTotalSuccess(totalSuccess + "");
				// The user-name field of each chart bean carries the numeric user id, not the
				// parsed username.
				pieChart.setUserName(userId + "");
				pieChart.setTotalSMS(totalSMS + "");

				jsonResp.setDetails(pieChart);
				json = gson.toJson(pieChart);
				response = "jsoncallback(" + json + ");";
				// The pie branch returns the plain JSON; only barc returns the wrapped form.
				return json;
			}
			else if(chartType.equalsIgnoreCase("barc") || chartType.equalsIgnoreCase("bart"))
			{
				// get the last 6 months
				List<List> lists = dateUtil.getPreviousSixMonths(todayDate.getMonth(), (todayDate.getYear() + 1900));
				// getPreviousSixMonths receives the zero-based month from Date.getMonth and the
				// full year; the loop reads six entries from each of its three parallel lists.
				List<Integer> monthNumbers = lists.get(0);
				List<String> monthNames = lists.get(1);
				List<String> yearNumbers = lists.get(2);

				List<String> monthlySMS = new ArrayList<String>();

				for(int i = 0; i < 6; i++)
				{
					// Each monthly count leaves out UPLOADED requests and is stored as a string at
					// the same index as its month name.
					JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '" + userId + "' and tbl.trxStatus != '" + constants.TRX_STATUS_UPLOADED + "' and ";
					// The range runs from day 01 00:00:00 to the month's last day 23:59:59 via
					// YearMonth.lengthOfMonth, so month 2 of a leap year ends at 29 and month 4 at
					// 30; YearMonth.of needs a month from 1 to 12, otherwise the exception is
					// caught and the result is empty.
					JQL += "startDate between '" + yearNumbers.get(i) + "-" + monthNumbers.get(i) + "-01 00:00:00' and '" + yearNumbers.get(i) + "-" + monthNumbers.get(i) + "-" + YearMonth.of(Integer.parseInt(yearNumbers.get(i)), monthNumbers.get(i)).lengthOfMonth() + " 23:59:59'";

					log.info("\n\n" + JQL);
					int totalSMS = bdMaaBo.selectQuerySize(JQL);

					log.info(yearNumbers.get(i) + " :: " + monthNumbers.get(i) + " :: " + totalSMS);

					monthlySMS.add(totalSMS + "");
				}

				if(chartType.equalsIgnoreCase("barc"))
				{
					BarChartBean barChart = new BarChartBean();
					barChart.setUserName(userId + "");
					barChart.setMonths(monthNames);
					barChart.setNoOfSMS(monthlySMS);

					jsonResp.setDetails(barChart);
					json = gson.toJson(barChart);
					response = "(" + json + ");";
					return response;
				}
				else
				{
					JQL = "select tbl from BdClient tbl where tbl.clientId='" + clientId + "'";

					List<BdClient> bdClientList = bdMaaBo.selectQuery(JQL);
					// get(0) throws when no client has this id; the exception is caught and the
					// call returns an empty string, since json is still unset here.
					BdClient bdClient = bdClientList.get(0);

					ThresholdChartBean threChart = new ThresholdChartBean();
					threChart.setUserName(userId + "");
					threChart.setMonths(monthNames);
					threChart.setNoOfSMS(monthlySMS);
					threChart.setThreshold(bdClient.getThresholdLimit() + "");

					jsonResp.setDetails(threChart);
					json = gson.toJson(threChart);
					response = "jsoncallback(" + json + ");";
					return json;
				}
			}
			else
			{
				log.info("Invalid Chart Type.");
			}
		}
		catch(Exception e)
		{
			log.info("Exception in Dashboard.getDashboardChart() :: " + e);
			e.printStackTrace();
		}

		return json;
	}

}
