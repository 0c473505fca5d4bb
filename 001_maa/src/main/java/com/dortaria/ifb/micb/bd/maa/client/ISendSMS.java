/*
 * Declares the JAX-WS SMS operations: a single send from a MICBRequestBean or from explicit
 * credentials, numbers, text and reference id, a delivery-report receiver, and sendOneSms for a
 * mobile number, text and user id.
 */
package com.dortaria.ifb.micb.bd.maa.client;

import com.dortaria.micb.core.bean.MICBRequestBean;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface ISendSMS {
	
	@WebResult(name = "sendSmsResult")
	public String sendSingleSms(
    		@WebParam(name="micbRequestBean",partName="micbRequestBean")
    		MICBRequestBean micbRequestBean);

	@WebResult(name = "sendSingleSmsResult")
	public String SendSms(
    		@WebParam(name="loginName",partName="loginName")String loginName,
    		@WebParam(name="password",partName="password")String password,
    		@WebParam(name="destinationNumbers",partName="destinationNumbers")String destinationNumbers,
    		@WebParam(name="smsText",partName="smsText")String smsText,
    		@WebParam(name="referenceId",partName="referenceId")String referenceId);
	
	
	public void receiveSMSDn(String transactionId, String responseId, String responseCode, String responseStatus);

	public String sendOneSms(String mobileNo, String smsText, int userId);
}
