/*
 * Takes an incoming mobile-originated SMS given as a query string, stores it as a request record
 * and forwards it to the service its keyword maps to. receiveSMSMO parses the mocean-* parameters
 * into a BdSmsMoRequest and inserts it with status RECEIVED and a retry count of 3. It then looks
 * up the command for the keyword, the active service for that command and the service's parameter
 * mapping, and dispatches a form-encoded string built from that mapping to the service URL through
 * Mule. On success it records a SENT response and deletes the request. On a forwarding failure it
 * either marks the request RETRY or records FAILED and removes it. setMuleContext must have been
 * called before a message is forwarded, since the MuleClient is built from that context.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceCommand;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceMaster;
import com.dortaria.ifb.micb.bd.maa.entity.BdServiceParam;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsMoRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsMoResponse;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.context.MuleContextAware;
import org.mule.module.client.MuleClient;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SMSMoReceiver implements MuleContextAware
{
	/**
	 * Set by Mule through setMuleContext and used only to build the MuleClient that dispatches to
	 * the service.
	 */
	MuleContext muleContext;
	private static Logger log = LoggerManager.createLogger(SMSMoReceiver.class);
	BDMaaBo bdMaaBo;   
	ApplicationContext appContext=null;  
	Constants constants;
	public SMSMoReceiver() 
	{
		super();
		try
		{
			// Each instance builds its own Spring context from BeanLocations.xml on the classpath;
			// a failure here is only logged and leaves bdMaaBo null, so the first insert in
			// receiveSMSMO throws and the call returns "-1".
			appContext = new ClassPathXmlApplicationContext("BeanLocations.xml");
			bdMaaBo = (BDMaaBo) appContext.getBean("bdMaaBo");
			constants = new Constants();
		}
		catch (Exception e) 
		{
			log.info("Exception in SMSMoReceiver constructor :: "+e);
			e.printStackTrace();
		}
	}
	/**
	 * Returns "200" as soon as the request row is inserted and "-1" otherwise; failures in command
	 * lookup or forwarding after the insert do not change the returned value.
	 */
	public String receiveSMSMO(String queryString)
	{
		log.info("Receive MO :: " + queryString);
		String status = "-1";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String smsFrom = "";
		String smsTo = "";
		String smsTime = "";
		String smsText = "";
		String smsKeyword = "";
		String smsCoding = "";
		
		String JQL = "";
		List<String> name=new ArrayList<String>();
		name.add("James Bond");
		name.add("Richard Gere");
		name.add("Arnold Schwarzenegger");
		name.add("Pierce Brosnan");
		name.add("Russell Crowe");
		
		Random generator = new Random();
		// Picks one of the five names for a USERNAME parameter: for example -12 becomes 12, and 12
		// % 5 gives index 2.
		int nameIndex=generator.nextInt();
		if(nameIndex < 0)	
			nameIndex = nameIndex * -1;
		nameIndex = nameIndex % 5;
		BdSmsMoRequest smsMoReq = new BdSmsMoRequest();
		try
		{
			// Keeps only the text after the first '?'; with no '?' indexOf returns -1 and the
			// whole string is kept.
			queryString = queryString.substring(queryString.indexOf("?")+1,queryString.length());
			String[] splitString = queryString.split("&");
			for(int i=0; i < splitString.length; i++)
			{
				System.out.println(splitString[i]);
				// A pair with no '=' has no splitParams[1], so reading it throws and the outer
				// catch drops the whole message before anything is inserted; a value containing
				// '=' keeps only the part before it.
				String[] splitParams =  splitString[i].split("=");
				if(splitParams[0].equalsIgnoreCase("mocean-from"))
				{
					// The one-argument URLDecoder.decode turns '+' into a space and %xx escapes
					// into characters using the platform default charset.
					smsFrom = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+splitParams[1]);
					smsMoReq.setSmsFrom(""+smsFrom);
				}
				else if(splitParams[0].equalsIgnoreCase("mocean-to"))
				{
					smsTo = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+splitParams[1]);
					smsMoReq.setSmsTo(""+smsTo);
				}
				else if(splitParams[0].equalsIgnoreCase("mocean-time"))
				{
					smsTime = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+splitParams[1]);
					// mocean-time must match "yyyy-MM-dd HH:mm:ss", where HH is the 0-23 hour
					// field. A parse failure aborts the message before the insert.
					smsMoReq.setSmsTime(formatter.parse(smsTime));
				}
				else if(splitParams[0].equalsIgnoreCase("mocean-text"))
				{
					smsText = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+smsText);
					smsMoReq.setSmsText(smsText);
				}
				else if(splitParams[0].equalsIgnoreCase("mocean-coding"))
				{
					smsCoding = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+splitParams[1]);
					smsMoReq.setSmsCoding(smsCoding);
				}
				else if(splitParams[0].equalsIgnoreCase("mocean-keyword"))
				{
					smsKeyword = URLDecoder.decode(splitParams[1]);
					log.info(splitParams[0]+" = "+splitParams[1]);
					smsMoReq.setSmsKeyword(smsKeyword);
				}
				else
					log.info("Unnecessary Parameter Received :: "+splitParams[0]+" = "+splitParams[1]);
			}
			// The retry count of 3 set here is what the failure handling below counts down from.
			smsMoReq.setStartDate(new Date());
			smsMoReq.setStatus("RECEIVED");
			smsMoReq.setRetryCount(3);
			bdMaaBo.insert(smsMoReq);
			
			status = "200";
			
			// keyword comes from the SMS, so quotes are escaped before it goes into the query
			JQL = "select tbl from BdServiceCommand tbl where tbl.cmdCode = '"+String.valueOf(smsMoReq.getSmsKeyword()).replace("'", "''")+"' and tbl.isVisible=1";
			// Only the first matching visible command is used.
			List<BdServiceCommand> srvCmdLst = this.bdMaaBo.selectQuery(JQL);
			if(srvCmdLst != null && srvCmdLst.size()>0)
			{
				BdServiceCommand srvCmd = srvCmdLst.get(0);
				log.info("Command "+smsMoReq.getSmsKeyword()+" Found.");
				
				JQL = "select tbl from BdServiceMaster tbl where tbl.srvId = '"+srvCmd.getSrvId()+"' and tbl.isActive=1"; 
				List<BdServiceMaster> srvMstLst = this.bdMaaBo.selectQuery(JQL);
				if(srvMstLst != null && srvMstLst.size()>0)
				{
					BdServiceMaster srvMst = srvMstLst.get(0);
					try
					{
						log.info("Service URL = "+srvMst.getSrvUrl());
						URL url = new URL(srvMst.getSrvUrl());
						// The service URL plus "?" becomes the base; the encoded data string is
						// appended to it before dispatch.
						String clientUrl = srvMst.getSrvUrl()+"?";
						URLConnection conn = url.openConnection();
						conn.setDoOutput(true);
						OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
						// The connection only shows that the service is reachable: the SMS goes
						// to it through Mule below, so this one is closed unused.
						out.close();
						((HttpURLConnection) conn).disconnect();
						// data always starts with sentby=BDMAA; each parameter row then adds
						// &name=value, where name is the row's paramAttrValue and value comes from
						// the request, e.g. a row (SMSTEXT, msg) with text "hi there" adds
						// &msg=hi+there. Rows with any other attribute add nothing.
						String data = URLEncoder.encode("sentby", "UTF-8") + "=" + URLEncoder.encode("BDMAA", "UTF-8");
						
						//TODO CHANGE WHEN REAL USERNAMES ARE AVAILABLE
						JQL = "select tbl from BdServiceParam tbl where tbl.srvId = '"+srvMst.getSrvId()+"'";
						List<BdServiceParam> srvPrmList = this.bdMaaBo.selectQuery(JQL);
						if(srvPrmList != null && srvPrmList.size()>0)
						{
							for(int i=0; i < srvPrmList.size(); i++)
							{
								BdServiceParam srvPrm = srvPrmList.get(i);
								
								if(srvPrm.getParamAttr().equalsIgnoreCase("SMSFROM"))
									data = data+"&"+URLEncoder.encode(srvPrm.getParamAttrValue(), "UTF-8")+"=" + URLEncoder.encode(smsMoReq.getSmsFrom(), "UTF-8");
								else if(srvPrm.getParamAttr().equalsIgnoreCase("SMSTO"))
									data = data+"&"+URLEncoder.encode(srvPrm.getParamAttrValue(), "UTF-8")+"=" + URLEncoder.encode(smsMoReq.getSmsTo(), "UTF-8");
								else if(srvPrm.getParamAttr().equalsIgnoreCase("SMSTEXT"))
									data = data+"&"+URLEncoder.encode(srvPrm.getParamAttrValue(), "UTF-8")+"=" + URLEncoder.encode(smsMoReq.getSmsText(), "UTF-8");
								else if(srvPrm.getParamAttr().equalsIgnoreCase("SMSKEYWORD"))
									data = data+"&"+URLEncoder.encode(srvPrm.getParamAttrValue(), "UTF-8")+"=" + URLEncoder.encode(smsMoReq.getSmsKeyword(), "UTF-8");
								else if(srvPrm.getParamAttr().equalsIgnoreCase("USERNAME"))
									data = data+"&"+URLEncoder.encode(srvPrm.getParamAttrValue(), "UTF-8")+"=" + URLEncoder.encode(name.get(nameIndex), "UTF-8");
							}
							
						}
						else
							log.info("THe Parameter List is Empty for the Service "+srvMst.getSrvShortDesc());
						
						clientUrl = clientUrl +data;
						log.info("URL = "+clientUrl);
						// data goes out both in the URL's query string and as the dispatched
						// payload.
						MuleClient muleClient = new MuleClient(this.muleContext);
						muleClient.dispatch(clientUrl, data, null);
						
						// The response row copies every field of the request and points back to it
						// through the request's id.
						BdSmsMoResponse moSmsResp = new BdSmsMoResponse();
						moSmsResp.setSmsCoding(smsMoReq.getSmsCoding());
						moSmsResp.setSmsFrom(smsMoReq.getSmsFrom());
						moSmsResp.setSmsKeyword(smsMoReq.getSmsKeyword());
						moSmsResp.setSmsMoReqId(smsMoReq.getSmsMoId());
						moSmsResp.setSmsText(smsMoReq.getSmsText());
						moSmsResp.setSmsTime(smsMoReq.getSmsTime());
						moSmsResp.setSmsTo(smsMoReq.getSmsTo());
						moSmsResp.setStartDate(new Date());
						moSmsResp.setStatus("SENT");
						bdMaaBo.insert(moSmsResp);
						
						//Delete from Request Table
						this.bdMaaBo.deleteEntity(smsMoReq);
					}
					catch(Exception e)
					{
						log.info("Exception :: "+e);
						e.printStackTrace();
						
						// This response is only inserted on the final failure; on the RETRY path
						// it is discarded.
						BdSmsMoResponse moSmsResp = new BdSmsMoResponse();
						moSmsResp.setSmsCoding(smsMoReq.getSmsCoding());
						moSmsResp.setSmsFrom(smsMoReq.getSmsFrom());
						moSmsResp.setSmsKeyword(smsMoReq.getSmsKeyword());
						moSmsResp.setSmsMoReqId(smsMoReq.getSmsMoId());
						moSmsResp.setSmsText(smsMoReq.getSmsText());
						moSmsResp.setSmsTime(smsMoReq.getSmsTime());
						moSmsResp.setSmsTo(smsMoReq.getSmsTo());
						moSmsResp.setStartDate(new Date());
						// A request built in this call starts at 3, so a failure here takes the
						// RETRY branch and stores 2; the FAILED branch runs only when the count is
						// already 1 or lower.
						if(smsMoReq.getRetryCount() > 1)
						{
							smsMoReq.setRetryCount(smsMoReq.getRetryCount()-1);
							smsMoReq.setStatus("RETRY");
							bdMaaBo.updateEntity(smsMoReq);
						}
						else
						{
							moSmsResp.setStatus("FAILED");
							bdMaaBo.insert(moSmsResp);
							JQL = "delete from TblSmsMoRequest where smsMoId='"+smsMoReq.getSmsMoId()+"'";
							this.bdMaaBo.deleteQuery(JQL);
						}
					}
				}
				else
					log.info("Service with Service ID = "+srvCmd.getSrvId()+", Not Fount or The Service is Inactive.");
			}
			else
				log.info("Invalid Command or Command is Not Active.");
		}
		catch (Exception e) 
		{
			// Catches parse failures, missing values and lookup errors; status stays "-1" or "200"
			// depending on whether the insert had already succeeded.
			log.info("Exception in SMSMoReceiver.receiveSMSMO() :: "+e);
			e.printStackTrace();
		}
		return status;
	}
	public void setMuleContext(MuleContext muleContext) 
	{
		this.muleContext = muleContext;
	}
}
