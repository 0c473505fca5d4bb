package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.BackEnd;
import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Date;

import org.mule.api.MuleContext;

/** The program as the start joins it (once for all job tests), and the rows a job needs. */
public class JobFixture {

	static MuleContext[] contexts;
	static GreenMail greenMail;
	static final BDMaaBo bo = new BDMaaBo();

	static synchronized MuleContext maa() throws Exception {
		if (contexts == null) {
			System.setProperty("retry.poll.interval", "1000");
			greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
			greenMail.start();
			contexts = BackEnd.start();
		}
		return contexts[0];
	}

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) throws Exception {
		return (T) maa().getRegistry().lookupObject(name);
	}

	/** A new client with the given SMS balance and status, and an active user of it. */
	static BdUser user(int smsBalance, int clientStatus) {
		BdClient client = new BdClient();
		client.setClientName("Client " + System.nanoTime());
		client.setClientSmsBal(smsBalance);
		client.setClientStatus(clientStatus);
		client.setSmsRate(0.5f);
		client.setThresholdLimit(40);
		bo.insert(client);
		BdUser user = new BdUser();
		user.setLoginId("user" + System.nanoTime());
		user.setPassword("secret");
		user.setUserName("Test user");
		user.setContactNo("" + System.nanoTime());
		user.setCustomerId(client.getClientId());
		user.setIsactive(1);
		user.setCreatedDate(new Date());
		bo.insert(user);
		return user;
	}

	static int count(String JQL) {
		return bo.selectQuerySize(JQL);
	}
}
