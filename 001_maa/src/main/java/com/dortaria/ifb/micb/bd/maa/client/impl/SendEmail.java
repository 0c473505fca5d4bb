/*
 * Sends an email described by a BDEmailBean: sendEmail copies it into a CCEmailBean and hands that
 * to BdMaaProcessor.sendEmail together with a fixed TCP URL, a VM endpoint and a shared properties
 * map. onCall checks that the Mule payload is a MICBRequestBean, calls sendEmail and wraps its
 * string result in a MICBResponseBean. The processor receives the Mule context set through
 * setMuleContext at send time.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.bean.BDEmailBean;
import com.dortaria.ifb.micb.bd.maa.client.ISendEmail;
import com.dortaria.ifb.micb.bd.maa.mule.MuleConnectionManager;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;
import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.MuleEventContext;
import org.mule.api.context.MuleContextAware;
import org.mule.api.lifecycle.Callable;

public class SendEmail implements ISendEmail, Serializable, Callable,MuleContextAware {

	private ResourceBundle res;
	
	MuleConnectionManager muleConnector;
	MuleContext muleContext;

	private static Logger log =LoggerManager.createLogger(SendEmail.class);
	String			remoteURL;
	String			remoteEndpoint ;
	Map<String, Object>     emailProperties;
	
	BdMaaProcessor 			bdMaaProcessor;

	public SendEmail() 
	{
		 // This runs before Mule calls setMuleContext, so this connector receives a null context.
		 muleConnector=new MuleConnectionManager(muleContext,log);
		 remoteURL="tcp://localhost:6201";
		 remoteEndpoint="vm://vmEmailCommunicatorService";
		 bdMaaProcessor=new BdMaaProcessor();
		 // One map serves every call on this instance; sendEmail puts "from" into it again each
		 // time.
		 emailProperties=new HashMap<String, Object>();
	}

	/**
	 * Returns the processor's result, or "-1" if any step throws, including a ClassCastException
	 * when the BD object is not a BDEmailBean.
	 */
	public String sendEmail(MICBRequestBean   micbRequestBean) 
	{
		String 			returnResult="-1";
		try 
		{
		
		BDEmailBean emailBean=(BDEmailBean) micbRequestBean.getBDObject();
		CCEmailBean  ccEmailBean= new CCEmailBean();
		// Null BCC, CC and reply-to addresses become empty strings, while content, subject, from
		// and to are copied as they are, nulls included.
		if(emailBean.getBccAddress()!=null)
			ccEmailBean.setEmailBCC(emailBean.getBccAddress());
		else
			ccEmailBean.setEmailBCC("");
		if(emailBean.getCcAddress()!=null)
			ccEmailBean.setEmailCC(emailBean.getCcAddress());
		else
			ccEmailBean.setEmailCC("");
		
		if(emailBean.getReplyToAddresses()!=null)
			ccEmailBean.setEmailReplyTo(emailBean.getReplyToAddresses());
		else
			ccEmailBean.setEmailReplyTo("");
		
		ccEmailBean.setContent(emailBean.getEmailContent());
		ccEmailBean.setSubject(emailBean.getEmailSubject());
		
		ccEmailBean.setEmailFrom(emailBean.getFromAddress());
		ccEmailBean.setEmailTo(emailBean.getToAddress());
		ccEmailBean.setEmailType(1);
		// The attachment is set only when the source bean has one.
		if(emailBean.getAttachmentData()!=null){
			ccEmailBean.setAttachmentData(emailBean.getAttachmentData());
		}
		
			System.out.println("bdMaaProcessor = "+bdMaaProcessor);
			emailProperties.put("from", "bdMaa");
		// The credentials come from the email bean, and the context passed is the one Mule set
		// through setMuleContext.
		returnResult	=bdMaaProcessor.sendEmail(emailBean.getLoginName(),emailBean.getPassword(),ccEmailBean,remoteURL,remoteEndpoint,emailProperties ,muleContext);
		
		} catch (Exception e)
		{
			System.out.println("Exception = "+e);
			e.printStackTrace();
		}
		return returnResult;
	}

	@Override
	public Object onCall(MuleEventContext eventContext) throws Exception {
		MICBResponseBean			micbResponseBean=new MICBResponseBean();
		System.out.println("Inside OnCall");
		System.out.println(eventContext.getMessage().getPayload() instanceof MICBRequestBean);
		// Any other payload yields a response bean whose BD object is never set.
		if(eventContext.getMessage().getPayload() instanceof MICBRequestBean)
		{
			MICBRequestBean micbRequestBean=(MICBRequestBean)eventContext.getMessage().getPayload();
			// A null BD object makes getClass throw here, and the exception leaves onCall.
			System.out.println("Bean Type = "+micbRequestBean.getBDObject().getClass());
			System.out.println("My Bean"+(micbRequestBean.getBDObject() instanceof BDEmailBean));
			System.out.println(micbRequestBean.getTranxID());
			String	result=sendEmail(micbRequestBean);
			micbResponseBean.setBDObject(result);	
		}
		else
		{
			log.info("The Payload is not of type micbRequestBean");
		}
		
		
		return micbResponseBean;
	}
	
	@Override
	public void setMuleContext(MuleContext muleContext) {
		System.out.println("Inside SendEmail SetMuleContext().");
		// Mule calls this after construction, and sendEmail reads this field for every send.
		this.muleContext = muleContext;
		
	}
}
