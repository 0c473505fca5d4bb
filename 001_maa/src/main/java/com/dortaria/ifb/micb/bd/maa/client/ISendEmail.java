/*
 * Declares a JAX-WS operation that sends an email described by a MICBRequestBean and returns a
 * string named sendEmailResult.
 */
package com.dortaria.ifb.micb.bd.maa.client;

import com.dortaria.micb.core.bean.MICBRequestBean;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface ISendEmail {
	
	@WebResult(name = "sendEmailResult")
	public abstract String sendEmail(
    		@WebParam(name="micbRequestBean",partName="micbRequestBean")
    		MICBRequestBean micbRequestBean);
}
