/*
 * Serves dashboard chart data as JSON for one sending user. Each request to service reads the
 * request parameters, runs count queries through the shared BDMaaBo, and writes one object whose
 * details array holds a single entry. A pie chart gets overall, successful and failed SMS totals.
 * The barc and bart charts get per-month totals for six months, and bart also gets the client's
 * threshold limit. The bar branches embed their arrays as strings, then pass the text through
 * removeInvalidCharsFromJson to turn them back into real JSON arrays.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortaria.ifb.micb.bd.maa.bean.BarChartBean;
import com.dortaria.ifb.micb.bd.maa.bean.JSonResponse;
import com.dortaria.ifb.micb.bd.maa.bean.ThresholdChartBean;
import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.DateUtil;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONValue;

public class DashboardServer extends HttpServlet {
	
	private static final long serialVersionUID = 1L;
	private static Logger log = LoggerManager.createLogger(DashboardServer.class);
	BdMaaProcessor bdMaaProcessor;
	BDMaaBo bdMaaBo;
	Constants constants;
	DateUtil dateUtil;
	Gson gson;
	
	/**
	 * The collaborators are built once per servlet instance and shared by every request it serves.
	 * If a step throws, the error is only logged and the remaining fields stay null.
	 */
	public DashboardServer (){
		try {
			log.info("Inside Dashboard Constructor");
			bdMaaProcessor = new BdMaaProcessor();
			bdMaaBo = bdMaaProcessor.getBdMaaBo();
			constants = new Constants();
			dateUtil = new DateUtil();
			gson =  new Gson();
		} catch (Exception e) {
			log.info("Excception in Constructor :: "+ e);
			e.printStackTrace();
		}
	}
	
	protected void service (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		JsonObject jsonResp = new JsonObject();
		String JQL;
		String response1 = "";
		JsonObject json = new JsonObject();
		JsonArray addresses = new JsonArray();
		int userId = 0, clientId = 0;
		String userName = "", role = "";
		String chartType = "", periodType = "";
		JSonResponse jsonResponse = new JSonResponse();
		Date todayDate = new Date();
		DateUtil.getMonthName(todayDate.getMonth());
		// This runs outside the try block, so a missing or non-numeric userid or clientid throws
		// NumberFormatException out of service.
		userId = Integer.parseInt(request.getParameter("userid"));
		userName = request.getParameter("username");
		clientId = Integer.parseInt(request.getParameter("clientid"));
		role = request.getParameter("role");
		chartType = request.getParameter("charttype");
		periodType = request.getParameter("periodtype");
		log.info("userId :: "+ userId);
		log.info("userName :: "+ userName);
		log.info("clientId :: "+ clientId);
		log.info("role :: "+ role);
		log.info("chartType :: "+ chartType);
		log.info("periodType :: "+ periodType);
		try {
			if(chartType.equalsIgnoreCase("pie")){
				int totalSMS = 0 , totalSuccess = 0, totalFailure = 0;
				log.info("************* PIE CHART *******************");
				// The total covers four statuses, and success and failure each take two of them.
				// With distinct status values the total equals success plus failure, for example 7
				// = 5 + 2.
				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '"+userId+"' and (tbl.trxStatus = '"+constants.TRX_STATUS_SENT+"' or tbl.trxStatus = '"+constants.TRX_STATUS_DELIVERED+"' or tbl.trxStatus = '"+constants.TRX_STATUS_DELIVERYFAILED+"' or tbl.trxStatus = '"+constants.TRX_STATUS_FAILED+"')";
				totalSMS = bdMaaBo.selectQuerySize(JQL);
				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '"+userId+"' and (tbl.trxStatus = '"+constants.TRX_STATUS_SENT+"' or tbl.trxStatus = '"+constants.TRX_STATUS_DELIVERED+"')";
				totalSuccess = bdMaaBo.selectQuerySize(JQL);
				JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '"+userId+"' and (tbl.trxStatus = '"+constants.TRX_STATUS_DELIVERYFAILED+"' or tbl.trxStatus = '"+constants.TRX_STATUS_FAILED+"')";
				totalFailure = bdMaaBo.selectQuerySize(JQL);
				log.info("Total SMS :: "+totalSMS);
				log.info("Total SUC :: "+totalSuccess);
				log.info("Total FAI :: "+totalFailure);
				JsonObject jsonRespObj = new JsonObject();
				// The key username carries the numeric user id, not the username parameter.
				jsonRespObj.addProperty("username", userId);
				jsonRespObj.addProperty("totalsms", totalSMS );
				jsonRespObj.addProperty("totalsuccess", totalSuccess);
				jsonRespObj.addProperty("totalfail", totalFailure);
				addresses.add(jsonRespObj);
				json.add("details", addresses);
				response.setContentType("application/json");
				response.getWriter().write(json.toString());
			}else if(chartType.equalsIgnoreCase("barc") || chartType.equalsIgnoreCase("bart")){
				int totalSMS = 0;
				String jResp = "";
				// Date.getMonth is zero-based and getYear counts from 1900, hence the added 1900.
				// Index 0 of the result holds month numbers, 1 holds names and 2 holds years as
				// strings.
				List<List> lists = dateUtil.getPreviousSixMonths(todayDate.getMonth(), 1900+todayDate.getYear());
				List<Integer> monthNumbers = lists.get(0);
				List<String> monthNames = lists.get(1);
				List<String> yearNumbers = lists.get(2);
				List<String> monthlySMS = new ArrayList<String>();
				for(int i=0; i<6; i++){
					JQL = "select tbl from BdSmsRequest tbl where tbl.sendingUserId = '"+userId+"' and tbl.trxStatus != '"+constants.TRX_STATUS_UPLOADED+"' and ";
					// Each range runs from day 1 at 00:00:00 to the month's last day at 23:59:59.
					// YearMonth gives 29 for February in a leap year and throws unless the month
					// number is 1 to 12.
					JQL += "startDate between '"+yearNumbers.get(i)+"-"+monthNumbers.get(i)+"-01 00:00:00' and '"+yearNumbers.get(i)+"-"+monthNumbers.get(i)+"-"+YearMonth.of(Integer.parseInt(yearNumbers.get(i)), monthNumbers.get(i)).lengthOfMonth()+" 23:59:59'";
					log.info("\n\n"+JQL);
					totalSMS = bdMaaBo.selectQuerySize(JQL);
					log.info(yearNumbers.get(i)+" :: "+monthNumbers.get(i)+" :: "+totalSMS);
					monthlySMS.add(""+totalSMS);
				}
				JsonObject jsonRespObj = new JsonObject();
				if(chartType.equalsIgnoreCase("barc")){
					BarChartBean chartBean = new BarChartBean();
					chartBean.setUserName(""+userId);
					chartBean.setMonths(monthNames);
					chartBean.setNoOfSMS(monthlySMS);
					jsonResponse.setDetails(chartBean);
					jsonRespObj.addProperty("username", userId);
					// These are added as string properties, so Gson escapes their inner quotes,
					// for example "[\"Jan\"]". The cleanup below depends on exactly this shape.
					jsonRespObj.addProperty("months", JSONValue.toJSONString(monthNames));
					jsonRespObj.addProperty("noofsms", JSONValue.toJSONString(monthlySMS));
					addresses.add(jsonRespObj);
					json.add("details", addresses);
					log.info("JSON RESPONSE  == \n\n"+json.toString()+"\n\n");
					jResp = removeInvalidCharsFromJson(json.toString());
					log.info("JSON RESPONSE  == \n\n"+json.toString()+"\n\n");
					response.setContentType("application/json");
					response.getWriter().write(jResp.toString());
					
				}else{
					JQL = "select tbl from BdClient tbl where tbl.clientId='"+clientId+"'";
					// If no client row matches, get(0) throws; the exception is caught below and
					// no body is written.
					List<BdClient> bdClientList = bdMaaBo.selectQuery(JQL);
					BdClient bdClient = bdClientList.get(0);
					ThresholdChartBean chartBean = new ThresholdChartBean();
					chartBean.setUserName(""+userId);
					chartBean.setMonths(monthNames);
					chartBean.setNoOfSMS(monthlySMS);
					chartBean.setThreshold(""+bdClient.getThresholdLimit());
					jsonResponse.setDetails(chartBean);
					jsonRespObj.addProperty("username", userId);
					jsonRespObj.addProperty("threshold", bdClient.getThresholdLimit());
					jsonRespObj.addProperty("months", JSONValue.toJSONString(monthNames));
					jsonRespObj.addProperty("noofsms", JSONValue.toJSONString(monthlySMS));
					addresses.add(jsonRespObj);
					json.add("details", addresses);
					log.info("JSON RESPONSE  == \n\n"+json.toString()+"\n\n");
					jResp = removeInvalidCharsFromJson(json.toString());
					log.info("JSON RESPONSE  == \n\n"+json.toString()+"\n\n");
					response.setContentType("application/json");
					response.getWriter().write(jResp.toString());
				}
			}else{
				// An unrecognised chart type writes no response body.
				log.info("Invalid Chart Type.");
			}
		} catch (Exception e) {
			log.info("Exception in Dashboard.getDashboardChart() :: "+e);
			e.printStackTrace();
		}
	}
	
	// Strips the quote characters surrounding the two array values embedded as strings, and
	// unescapes the quotes inside them
	public String removeInvalidCharsFromJson(String jResp){
		String clrResp = "";
		int pos = 0;
		int n = 1;
		char src = '[';
		// The empty-bodied loop skips n further occurrences after the first. With n = 1 it lands
		// on the second '[', the months array after the one opening details, and the cut drops the
		// quote just before it.
		for (pos = jResp.indexOf(src, 0); (n-- > 0) && pos != (-1); pos = jResp.indexOf(src, pos + 1));
		clrResp = jResp.substring(0, pos-1) + jResp.substring(pos, jResp.length());
		
		jResp = clrResp;
		n=2;
		pos = 0;
		src = '[';
		// With n = 2 the loop reaches the third '[', the noofsms array, and the cut removes its
		// opening quote.
		for (pos = jResp.indexOf(src, 0); (n-- > 0) && pos != (-1); pos = jResp.indexOf(src, pos + 1));
		clrResp = jResp.substring(0, pos-1) + jResp.substring(pos, jResp.length());
		
		jResp = clrResp;
		n=0;
		pos = 0;
		src = ']';
		// With n = 0 the loop stops at the first ']', which closes months, because no ']' appears
		// earlier. The cut drops the quote that follows it.
		for (pos = jResp.indexOf(src, 0); (n-- > 0) && pos != (-1); pos = jResp.indexOf(src, pos + 1));
		clrResp = jResp.substring(0, pos+1) + jResp.substring(pos+2, jResp.length());
		
		jResp = clrResp;
		n=1;
		pos = 0;
		src = ']';
		// With n = 1 the loop moves on to the second ']', which closes noofsms.
		for (pos = jResp.indexOf(src, 0); (n-- > 0) && pos != (-1); pos = jResp.indexOf(src, pos + 1));
		clrResp = jResp.substring(0, pos+1) + jResp.substring(pos+2, jResp.length());
		
		// This unescapes every escaped quote in the whole string, which matches only the array
		// contents when username and threshold are numbers.
		jResp = clrResp.replace("\\\"", "\"");
		
		return jResp;
	}
	
}
