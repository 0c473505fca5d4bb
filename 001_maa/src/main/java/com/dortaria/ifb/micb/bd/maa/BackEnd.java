package com.dortaria.ifb.micb.bd.maa;

import org.mule.api.MuleContext;
import org.mule.config.spring.SpringXmlConfigurationBuilder;
import org.mule.context.DefaultMuleContextFactory;

/**
 * Starts the whole program: the back end's Mule context (with the SMS communicator stand-in) and the
 * e-mail communicator's.
 */
public class BackEnd {

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Starts both Mule contexts and answers them: the back end's first, the e-mail communicator's second. */
	public static MuleContext[] start() throws Exception {
		MuleContext email = startContext("email-communicator.xml");
		MuleContext maa = startContext("maa-config.xml", "sms-communicator-standin.xml");
		return new MuleContext[] { maa, email };
	}

	static MuleContext startContext(String... configs) throws Exception {
		MuleContext context = new DefaultMuleContextFactory().createMuleContext(new SpringXmlConfigurationBuilder(configs));
		context.start();
		return context;
	}
}
