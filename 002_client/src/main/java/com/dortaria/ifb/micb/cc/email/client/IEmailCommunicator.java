/*
 * Declares the JAX-WS web service contract that takes a request bean and returns the email result
 * code as a string.
 */
package com.dortaria.ifb.micb.cc.email.client;

import com.dortaria.micb.core.bean.MICBRequestBean;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface IEmailCommunicator {
	
	@WebResult(name="emailResp")
	public String SendEmail(@WebParam(name = "micbRequestBean") MICBRequestBean reqBean) throws Exception;

}
