package com.dortaria.ifb.micb.cc.email.client.impl;

import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.ifb.micb.cc.email.bo.EmailComBo;
import com.dortaria.ifb.micb.cc.email.client.IEmailCommunicator;
import com.dortaria.ifb.micb.cc.email.entity.TblEmailAttachment;
import com.dortaria.ifb.micb.cc.email.entity.TblEmailRequest;
import com.dortaria.ifb.micb.cc.email.util.Constants;
import com.dortaria.ifb.micb.cc.email.util.LoggerManager;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;
import org.mule.DefaultMuleMessage;
import org.mule.api.MuleContext;
import org.mule.api.MuleEventContext;
import org.mule.api.MuleMessage;
import org.mule.api.context.MuleContextAware;
import org.mule.api.lifecycle.Callable;
import org.mule.module.client.MuleClient;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class EmailCommunicator implements IEmailCommunicator,Serializable,Callable,MuleContextAware{

	
	private static final long serialVersionUID = -1122275757231517882L;
	/**
	 * Each instance builds its own Spring context from BeanLocations.xml in the constructor.
	 */
	ApplicationContext appContext = null;
	EmailComBo emailBo = null;
	
	/**
	 * Injected by Mule through setMuleContext and used for every MuleClient and DefaultMuleMessage
	 * created in SendEmail.
	 */
	MuleContext muleContext;
	private static Logger log = LoggerManager.createLogger(EmailCommunicator.class);
	
	Constants constants = new Constants();
	
	public EmailCommunicator() {
		appContext = new ClassPathXmlApplicationContext("BeanLocations.xml");
		emailBo = (EmailComBo)appContext.getBean("emailComBo");
	}
	
	@Override
	@WebResult(name="emailresp")
	public String SendEmail(@WebParam(name="micbRequestBean",
			partName="micbRequestBean") MICBRequestBean micbRequestBean) throws Exception
	{
		String result = "";
		// This cast sits outside the try block, so a BD object of another type throws to the
		// caller instead of yielding "101".
		CCEmailBean emailBean = (CCEmailBean) micbRequestBean.getBDObject();
		
		log.info("emailBean = "+emailBean);
		
		try{
			
			TblEmailRequest emailRequest = new TblEmailRequest();
			log.info("TRANX ID   = " + micbRequestBean.getTranxID());
			log.info("FROM EMail = " + emailBean.getEmailFrom());
			log.info("To Email   = " + emailBean.getEmailTo());
			log.info("Email Cont = " + emailBean.getContent());
			log.info("Email Type = " + emailBean.getEmailType());
			
			emailRequest.setEmailContent(emailBean.getContent());
			emailRequest.setEmailFrom(emailBean.getEmailFrom());
			emailRequest.setEmailTo(emailBean.getEmailTo());
			emailRequest.setStatus("ADDED");
			emailRequest.setTranxCode(micbRequestBean.getTranxID());
			emailRequest.setEmailSubject(emailBean.getSubject());
			emailRequest.setBccAddress(emailBean.getEmailBCC());
			emailRequest.setCcAddress(emailBean.getEmailCC());
			emailRequest.setReplyToAddress(emailBean.getEmailReplyTo());
			emailRequest.setEmailType(emailBean.getEmailType());
			
			// The row is stored before any dispatch, so a request that later fails or has an
			// unknown type stays recorded with status ADDED.
			emailBo.insert(emailRequest);
			
			log.info("Data Inserted into Table with Trx_id = " + emailRequest.getEmailRequestId());
			
			String emailInBoundEndPoint = "vm://sendEmails.IN";
			String emailContent = emailRequest.getEmailContent();
			String emailTo = emailRequest.getEmailTo();
			
			// These entries become the outbound message properties that carry the addressing for
			// the endpoint. A null cc, bcc or replyTo is stored as a null value.
			Map<String, Object> emailProperties = new HashMap<String, Object>();
			emailProperties.put("from", emailRequest.getEmailFrom());
			emailProperties.put("subject", emailRequest.getEmailSubject());
			emailProperties.put("to", emailTo);
			emailProperties.put("cc", emailRequest.getCcAddress());
			emailProperties.put("bcc", emailRequest.getBccAddress());
			emailProperties.put("replyTo", emailRequest.getReplyToAddress());
			
			MuleClient muleClient = new MuleClient(muleContext);
			
			
			// email type 1: no attachment, 2: with PDF attachment
			if (emailBean.getEmailType() == 1){
				
				log.info("This email is WithOut Attachment");
				
				// The plain content string is the payload. Status becomes SENT only if dispatch
				// returns without throwing.
				muleClient.dispatch(emailInBoundEndPoint, emailContent, emailProperties);
				emailRequest.setStatus("SENT");
				emailBo.updateEntity(emailRequest);
				result = "100";
			}else if (emailBean.getEmailType() == 2) {
				
				log.info("This email is With Attachment");
				
				TblEmailAttachment emailAtt = new TblEmailAttachment();
				// Links the attachment to the request by the id read after the insert above.
				emailAtt.setRequestId(emailRequest.getEmailRequestId());
				emailAtt.setFileName(emailBean.getFileName());
				emailAtt.setFileData(emailBean.getAttachmentData());
				emailBo.insert(emailAtt);
				log.info("");
				// The MIME type is fixed to application/pdf whatever the file name is.
				ByteArrayDataSource bads = new ByteArrayDataSource(emailAtt.getFileData(), "application/pdf");
				bads.setName(emailAtt.getFileName());
				DataHandler dh = new DataHandler(bads);
				MuleMessage mm = new DefaultMuleMessage(emailBean.getContent(), emailProperties, muleContext);
				// The attachment is registered under the key "Report.pdf". The data source itself
				// carries the bean's file name.
				mm.addOutboundAttachment("Report.pdf", dh);
				muleClient.dispatch(emailInBoundEndPoint, mm);
				emailRequest.setStatus("SENT");
				emailBo.updateEntity(emailRequest);
				result = "100";
				
			}else{
				log.info("Invalid Email Type");
				result = "101";
			}
			
			
			
		} catch (Exception e) {
			// Any exception from logging, persistence or dispatch inside the try ends here. The
			// stored status stays at its last saved value, ADDED or SENT.
			result = "101";
			log.info("Exception :: " + e);
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Mule calls this because the class is MuleContextAware.
	 */
	@Override
	public void setMuleContext(MuleContext muleContext) {
		this.muleContext = muleContext;
		log.info("*********************** Inside setMuleContext() ***************************");
	}

	@Override
	public Object onCall(MuleEventContext eventContext) throws Exception {
		log.info("eventContext.getMessage().getPayload() instanceof MICBRequestBean = " + (eventContext.getMessage().getPayload() instanceof MICBRequestBean));
		MICBRequestBean micbRequestBean = (MICBRequestBean) eventContext.getMessage().getPayload();
		log.info("micbRequestBean.getBDObject() instanceof CCEmailBean = " + (micbRequestBean.getBDObject() instanceof CCEmailBean));
		String result = SendEmail(micbRequestBean);
		MICBResponseBean micbResponseB = new MICBResponseBean();
		micbResponseB.setBDObject(result);
		return micbResponseB;
	}
	
}
