/*
 * Sends SMS messages for authenticated users and reports a per-number result string. SOAP calls to
 * SendSms and Mule calls to onCall both build or unwrap an MICBRequestBean and pass it to
 * sendSingleSms, which checks the login through BdMaaProcessor and sends to each comma-separated
 * number. The processor does the actual sending and also handles delivery notices and group sends.
 * The MuleContext injected through setMuleContext is passed along on every send, so the container
 * should set it before sends arrive.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.bean.BDSmsBean;
import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.client.ISendSMS;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroup;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroupUser;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import java.rmi.Remote;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.MuleEventContext;
import org.mule.api.context.MuleContextAware;
import org.mule.api.lifecycle.Callable;

@WebService(endpointInterface = "com.dortaria.ifb.micb.bd.maa.client.ISendSMS", serviceName = "SendSMSService")
public class SendSMS implements ISendSMS, Callable, MuleContextAware, Remote {
	
	MuleContext muleContext;
	BdMaaProcessor bdMaaProcessor;
	
	String remoteURL = "tcp://localhost:6101";
	String remoteEndpoint = "vm://vmSmsCommunicatorService";
	private static Logger log = LoggerManager.createLogger(SendSMS.class);
	Map<String, Object> emailProperties ;
	BDMaaBo bdMaaBo;
	/**
	 * Each instance gets its own processor, and the BDMaaBo used to store failed requests is taken
	 * from that processor, so both share one data layer.
	 */
	public SendSMS(){
		bdMaaProcessor = new BdMaaProcessor();
		emailProperties = new HashMap<String, Object>();
		bdMaaBo = bdMaaProcessor.getBdMaaBo();
		log.info("SendSMS WEBSERVICE INITIALIZED SUCCESSFULLY");
	}
	Constants constants = new Constants();
	@Override
	@WebResult(name="SendSmsResult")
	public String sendSingleSms(@WebParam(name="micbRequestBean",partName="micbRequestBean") MICBRequestBean micbRequestBean) {
		log.info("Inside SendSMS.SendSms().");
		// The payload must be a BDSmsBean, otherwise the cast throws a ClassCastException.
		BDSmsBean smsBean = (BDSmsBean) micbRequestBean.getBDObject();
		String returnResult = "";
		String result;
		BdSmsRequest smsRequest = new BdSmsRequest();
		// A null user means the login failed, and no number is attempted.
		BdUser bdUser = bdMaaProcessor.getLoginInformation(smsBean.getLoginName(), smsBean.getPassword());
		if (bdUser != null){
			log.info("Valid User :: "+bdUser.getUserName());
			// For example "+12 34,,567" splits into "+12 34", "" and "567". The first is sent as
			// "1234", the empty entry gets code 102, and the result is "+12 34:s1,:102,567:s2,",
			// where s1 and s2 are the processor's results.
			String[] mobileNo = smsBean.getDestinationNumber().split(",");
			if(mobileNo != null & mobileNo.length >0){
				for(int i=0;i<mobileNo.length;i++){
					if (mobileNo[i]!=null && !mobileNo[i].equals("")){
						String mobNo = mobileNo[i].trim();
						// Inner spaces are removed as well as outer ones, and a leading plus is
						// then dropped, so only the bare digits reach the processor.
						mobNo = mobNo.replaceAll("\\s", "");
						System.out.println(mobNo);
						if (mobNo.startsWith("+")){
							mobNo = mobNo.substring(1);
						}
						result = bdMaaProcessor.sendSingleSms(mobNo, smsBean.getSmsText(), smsBean.getReferenceId(), bdUser.getUserId(), muleContext);
					}else{
						result = "102";
					}
					// The key uses the raw entry as the caller sent it, not the cleaned number,
					// and every entry ends with a trailing comma.
					returnResult += mobileNo[i]+":"+result+",";
				}
			}
			smsRequest.setSendingUserId(bdUser.getUserId());
		}else{
			log.info("Invalid User Details, or the User is inActive");
			returnResult = "107";
			smsRequest.setSendingUserId(0);
		}
		
		// A failure row is written only when the whole result is exactly one of these codes. An
		// invalid login yields "107", so the row records sending user 0 and the caller's full
		// destination string.
		if (returnResult.equals("107") || returnResult.equals("109")){
			smsRequest.setReferenceId(smsBean.getReferenceId());
			smsRequest.setBatchNo(0);
			smsRequest.setDestinationNo(smsBean.getDestinationNumber());
			smsRequest.setEndDate(new Date());
			smsRequest.setSmsText(smsBean.getSmsText());
			smsRequest.setStartDate(new Date());
			smsRequest.setTrxStatus(constants.TRX_STATUS_FAILED);
			smsRequest.setTrxType(constants.TRX_TYPE_SINGLE);
			smsRequest.setRetryCount(0);
			smsRequest.setEndDate(new Date());
			smsRequest.setErrorCode(returnResult);
			bdMaaBo.insert(smsRequest);
		}

		return returnResult;
	}

	@Override
	public Object onCall(MuleEventContext eventContext) throws Exception {
		log.info("Inside SendSMS.onCall()");
		// The Mule message payload must already be an MICBRequestBean. The string result is
		// wrapped as the response bean's BDObject.
		MICBRequestBean micbRequestBean = (MICBRequestBean) eventContext.getMessage().getPayload();
		Object result = sendSingleSms(micbRequestBean);
		log.info("Result = "+result);
		MICBResponseBean micbResponseB = new MICBResponseBean();
		micbResponseB.setBDObject(result);
		
		return micbResponseB;
	}

	@Override
	public void setMuleContext(MuleContext muleContext) {
		this.muleContext = muleContext;
	}

	@Override
	public String SendSms(String loginName, String password, String destinationNumbers, String smsText,
			String referenceId) {
		System.out.println("Inside SendSMS.sendSingleSms()");
		BDSmsBean smsBean = new BDSmsBean();
		smsBean.setDestinationNumber(destinationNumbers);
		smsBean.setSmsText(smsText);
		smsBean.setLoginName(loginName);
		smsBean.setPassword(password);
		smsBean.setReferenceId(referenceId);
		MICBRequestBean reqB = new MICBRequestBean();
		// The session id is left empty and the caller's reference id doubles as the transaction id
		// before the shared send path is used.
		reqB.setSessionID("");
		reqB.setTranxID(referenceId);
		reqB.setBDObject(smsBean);
		String result =  sendSingleSms(reqB);
		log.info("Resultt = "+result);
		return result;
	}
	
	/**
	 * Delivery-notice fields are logged and handed unchanged to the processor, which updates the
	 * stored SMS status.
	 */
	public void receiveSMSDn(String transactionId, String responseId, String responseCode, String responseStatus){
		log.info("Inside SendSMS.receiveSMSDn()");
		log.info("transactionId :: "+transactionId);
		log.info("responseId :: "+responseId);
		log.info("responseCode :: "+responseCode);
		log.info("responseStatus :: "+responseStatus);
		bdMaaProcessor.UpdateSMSStatus(transactionId, responseId, responseCode, responseStatus);
	}

	/**
	 * Skips the login check and number cleanup, sending straight to the processor under the given
	 * user id.
	 */
	public String sendOneSms(String mobileNo,String smsText,int userId){
		String result = bdMaaProcessor.sendSingleSms(mobileNo, smsText, "WEBSSS", userId, muleContext);
		return result;
	}
	
	public String sendSMS2Group(int groupId,int userId,String msg,String referenceId){
		String result = "";
		try{
		log.info("\n\n**************** Inside SendSMS.sendSMS2Group() *****************");
		log.info(groupId+" :: "+userId+" :: "+msg);
		String JQL = "";
		Date todayDate = new Date();
		// Both values are shifted by one. getDay gives 0 for Sunday, so day 1 selects the Sunday
		// columns. At 14:30, hour is 15, and a member matches when its from-time is below 15 and
		// its to-time is 15 or more.
		int hour = todayDate.getHours()+1;
		int day = todayDate.getDay()+1;
		BDMaaBo bdMaaBo = bdMaaProcessor.getBdMaaBo();
		JQL = "select tbl from BdGroup tbl where tbl.groupId='"+groupId+"' and tbl.createdUserId='"+userId+"' and status=1";
		List<BdGroup> tblGroupsList = bdMaaBo.selectQuery(JQL);
		// The group must exist, belong to the calling user and have status 1. Only the first match
		// is used.
		if (tblGroupsList != null && tblGroupsList.size() >0){
			BdGroup group = tblGroupsList.get(0);
			JQL = "select tbl from BdGroupUser tbl where tbl.createdBy='"+userId+"' and tbl.groupId='"+groupId+"' and tbl.status=1";
			if (day == 1){
				JQL += " and tbl.isSunday = 1 and sundayFromTime < '"+hour+"' and sundayToTime >= '"+hour+"'";
			}else if (day == 2){
				JQL += " and tbl.isMonday = 1 and mondayFromTime < '"+hour+"' and mondayToTime >= '"+hour+"'";
			}else if (day == 3){
				JQL += " and tbl.isTuesday = 1 and tuesdayFromTime < '"+hour+"' and tuesdayToTime >= '"+hour+"'";
			}else if (day == 4){
				JQL += " and tbl.isWednesday = 1 and wednesdayFromTime < '"+hour+"' and wednesdayToTime >= '"+hour+"'";
			}else if (day == 5){
				JQL += " and tbl.isThursday = 1 and thursdayFromTime < '"+hour+"' and thursdayToTime >= '"+hour+"'";
			}else if (day == 6){
				JQL += " and tbl.isFriday = 1 and fridayFromTime < '"+hour+"' and fridayToTime >= '"+hour+"'";
			}else if (day == 7){
				JQL += " and tbl.isSaturday = 1 and saturdayFromTime < '"+hour+"' and saturdayToTime >= '"+hour+"'";
			}
			log.info(JQL+"\n\n");
			List<BdGroupUser> tblGroupUsersList = bdMaaBo.selectQuery(JQL);
			if (tblGroupUsersList != null){
				for(int i=0;i<tblGroupUsersList.size();i++){
					BdGroupUser userGroup = tblGroupUsersList.get(i);
					// A blank message is replaced once by the group's default text, and that text
					// is then reused for the remaining members.
					if (msg==null || msg.trim().equalsIgnoreCase("")) msg = group.getGroupDefaultMessage();
					log.info(userGroup.getMobileNo()+" :: "+msg);
					String status = bdMaaProcessor.sendSingleSms(userGroup.getMobileNo(), msg, referenceId, userId, muleContext);
					result += userGroup.getMobileNo()+":"+status+",";
				}
			}else{
				result = "-1 :: Either the Group Id is Invalid/Not Active or Group Dont Have Active Members.";
				log.info("Either the Group Id is Invalid/Not Active or Group Dont Have Active Members.");
			}
		}else{
			result = "-1 :: The Group ID :: '"+groupId+"' is Not Active or Invalid.";
			log.info("The Group ID :: '"+groupId+"' is Not Active or Invalid.");
		}
		}catch(Exception e){
			log.info("Excception = "+e);
			e.printStackTrace();
			result = "Internal Error :: Please Apologize for the Inconvinience Caused.";
		}
		return result;
	}

}
