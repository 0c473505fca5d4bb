/*
 * Plain stand-in for the SMS communicator, which sends to the operator's SMS centre (a device and
 * server that can't be had here). It accepts an SMS that has a recipient and a body, logs it and
 * answers "100"; anything else is answered with "101". The answer is the BD object of a
 * MICBResponseBean. Hosted by sms-communicator-standin.xml.
 */
package com.dortaria.ifb.micb.cc.sms.client.impl;

import com.dortaria.ifb.micb.cc.sms.bean.CCSMSBean;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import org.apache.log4j.Logger;
import org.mule.api.MuleEventContext;
import org.mule.api.lifecycle.Callable;

public class SMSCommunicatorStandIn implements Callable {

	private static Logger log = Logger.getLogger(SMSCommunicatorStandIn.class);

	@Override
	public Object onCall(MuleEventContext eventContext) throws Exception {
		Object payload = eventContext.getMessage().getPayload();
		String code = "101";
		if (payload instanceof MICBRequestBean && ((MICBRequestBean) payload).getBDObject() instanceof CCSMSBean) {
			MICBRequestBean request = (MICBRequestBean) payload;
			CCSMSBean sms = (CCSMSBean) request.getBDObject();
			if (sms.getRecipient() != null && !sms.getRecipient().trim().isEmpty() && sms.getBody() != null
					&& !sms.getBody().isEmpty()) {
				log.info("SMS accepted, tranx " + request.getTranxID() + " to " + sms.getRecipient() + ": " + sms.getBody());
				code = "100";
			}
		}
		MICBResponseBean response = new MICBResponseBean();
		response.setBDObject(code);
		return response;
	}
}
