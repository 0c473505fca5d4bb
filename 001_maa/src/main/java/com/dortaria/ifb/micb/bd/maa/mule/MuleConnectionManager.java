package com.dortaria.ifb.micb.bd.maa.mule;

import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import java.util.Map;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.MuleMessage;
import org.mule.module.client.MuleClient;

/** Sends requests to Mule endpoints of this context, or of another through its remote dispatcher. */
public class MuleConnectionManager {

	MuleContext muleContext;
	Logger log;

	public MuleConnectionManager(MuleContext muleContext, Logger log) {
		this.muleContext = muleContext;
		this.log = log;
	}

	/**
	 * Sends the payload to an endpoint of this Mule context and answers the reply as text: the BD
	 * object of a MICBResponseBean reply, else the reply's payload.
	 */
	public String localDispatch(String endpoint, Object payload, Map<String, Object> properties) throws Exception {
		MuleMessage reply = new MuleClient(muleContext).send(endpoint, payload, properties);
		log.info("Reply from " + endpoint + " = " + reply.getPayload());
		if (reply.getPayload() instanceof MICBResponseBean) {
			return String.valueOf(((MICBResponseBean) reply.getPayload()).getBDObject());
		}
		return reply.getPayloadAsString();
	}

	/** Sends the request to an endpoint behind the remote dispatcher agent at remoteURL. */
	public MuleMessage remoteDispatch(String remoteURL, String remoteEndpoint, MICBRequestBean micbRequestBean,
			Map properties) throws Exception {
		return new MuleClient(muleContext).getRemoteDispatcher(remoteURL).sendRemote(remoteEndpoint, micbRequestBean,
				properties);
	}
}
