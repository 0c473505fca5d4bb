package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.bean.BDSmsBean;
import com.dortaria.ifb.micb.bd.maa.mule.MuleConnectionManager;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;
import com.dortaria.micb.core.bean.MICBRequestBean;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.MuleEventContext;
import org.mule.api.context.MuleContextAware;
import org.mule.api.lifecycle.Callable;

public class SMSScoketListener implements  Callable , MuleContextAware {
	MuleContext muleContext;
	private static Logger log;

	public SMSScoketListener() {
		// The static logger is reassigned by every constructor call.
		log = LoggerManager.createLogger(SMSScoketListener.class);
	}

	@Override
	public Object onCall(MuleEventContext eventContext) throws Exception {
		log.info("******** Receiving SMS Request Message on TCP Socket ********");
		// new String(byte[]) decodes the socket bytes with the platform default charset.
		String message = new String(eventContext.getMessageAsBytes());
		log.info("\nMESSAGE RECEIVED :: \n"+message);
		String mobileNo = "";
		String smsText = "";
		String username = "";
		String password = "";
		String referenceId = "";
		// Each offset is the length of its opening tag, so the value is the text between the first
		// opening tag and the first closing tag; if a tag is absent indexOf returns -1 and
		// substring may throw, which onCall does not catch.
		mobileNo = message.substring(message.indexOf("<smsto>")+7, message.indexOf("</smsto>"));
		smsText = message.substring(message.indexOf("<sms>")+5, message.indexOf("</sms>"));
		username = message.substring(message.indexOf("<username>")+10, message.indexOf("</username>"));
		password = message.substring(message.indexOf("<password>")+10, message.indexOf("</password>"));
		referenceId = message.substring(message.indexOf("<referenceid>")+13, message.indexOf("</referenceid>"));

		log.info("mobileNo : "+ mobileNo);
		log.info("smsText : "+ smsText);
		log.info("Username : "+ username);
		log.info("Password : ****");
		log.info("ReferenceId : "+ referenceId);
		
		BDSmsBean	smsBean= new BDSmsBean();
		smsBean.setDestinationNumber(mobileNo);
		smsBean.setLoginName(username);
		smsBean.setPassword(password);
		smsBean.setReferenceId(referenceId);
		smsBean.setSmsText(smsText);
		
		MICBRequestBean  micbRequestBean= new MICBRequestBean();
		micbRequestBean.setBDObject(smsBean);
		
		MuleConnectionManager muleConnector = new MuleConnectionManager(this.muleContext, log);
		String	status 	= muleConnector.localDispatch("vm://maaSendSMS", micbRequestBean, null);
		log.info("SMS Result = "+ status);
		// "OK:123" splits into two parts and keeps "123"; "OK" stays "OK"; "a:b:c" has three parts
		// and keeps only "a".
		String[] splitStr = status.split(":") ;
		if(splitStr.length == 2)
			status = splitStr[1];
		else
			status = splitStr[0];
		// With reference id R1 and status 123 the reply is "<referenceid>R1</referenceid>123".
		status = "<referenceid>"+referenceId+"</referenceid>"+status;
		log.info("Status Format Returning back  = \n"+status);
		return status.getBytes();
	}

	@Override
	public void setMuleContext(MuleContext muleContext) {
		this.muleContext = muleContext;
	}
}
