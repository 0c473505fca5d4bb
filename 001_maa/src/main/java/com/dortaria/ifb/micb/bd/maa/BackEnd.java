package com.dortaria.ifb.micb.bd.maa;

import com.dortaria.ifb.micb.bd.maa.bean.BDEmailBean;
import com.dortaria.ifb.micb.bd.maa.bean.BDSmsBean;
import com.dortaria.ifb.micb.bd.maa.client.ISendEmail;
import com.dortaria.ifb.micb.bd.maa.client.impl.BdMaaProcessor;
import com.dortaria.ifb.micb.bd.maa.client.impl.DashboardServer;
import com.dortaria.ifb.micb.bd.maa.client.impl.SendSMS;
import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.ifb.micb.cc.email.client.IEmailCommunicator;

import java.net.InetSocketAddress;
import java.util.ResourceBundle;

import org.apache.cxf.BusFactory;
import org.apache.cxf.bus.CXFBusFactory;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.mule.api.MuleContext;
import org.mule.config.spring.SpringXmlConfigurationBuilder;
import org.mule.context.DefaultMuleContextFactory;

/**
 * Starts the whole program: the back end's Mule context (with the SMS communicator stand-in), the
 * e-mail communicator's, the SOAP services of the instances Mule manages, and the dashboard servlet.
 */
public class BackEnd {

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Starts everything and answers the Mule contexts: the back end's first, the e-mail communicator's second. */
	public static MuleContext[] start() throws Exception {
		MuleContext email = startContext("email-communicator.xml");
		MuleContext maa = startContext("maa-config.xml", "sms-communicator-standin.xml");

		// CXF's plain bus: the Spring that Mule brings is older than CXF's Spring support needs
		BusFactory.setDefaultBus(new CXFBusFactory().createBus());
		String soap = "http://" + setting("soap.host") + ":" + setting("soap.port") + "/";
		publish(soap + "SendSMSService", SendSMS.class, maa.getRegistry().lookupObject("sendSMS"));
		publish(soap + "BdMaProcessor", BdMaaProcessor.class, maa.getRegistry().lookupObject("bdMaaProcessor"));
		publish(soap + "SendEmail", ISendEmail.class, maa.getRegistry().lookupObject("sendEmail"));
		publish(soap + "EmailCommunicator", IEmailCommunicator.class, email.getRegistry().lookupObject("emailCommunicator"));

		Server server = new Server(new InetSocketAddress(setting("soap.host"), Integer.parseInt(setting("dashboard.port"))));
		ServletContextHandler handler = new ServletContextHandler();
		handler.addServlet(DashboardServer.class, "/DashboardServer");
		server.setHandler(handler);
		server.start();
		return new MuleContext[] { maa, email };
	}

	/** A setting of configure.properties; a system property of the same name overrides it. */
	static String setting(String name) {
		return System.getProperty(name, ResourceBundle.getBundle("configure").getString(name));
	}

	static MuleContext startContext(String... configs) throws Exception {
		MuleContext context = new DefaultMuleContextFactory().createMuleContext(new SpringXmlConfigurationBuilder(configs));
		context.start();
		return context;
	}

	/** Publishes the instance as a SOAP service; its MICBRequestBean may carry any of the BD beans. */
	static void publish(String address, Class<?> serviceClass, Object instance) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(serviceClass);
		factory.setServiceBean(instance);
		factory.setAddress(address);
		factory.getProperties(true).put("jaxb.additionalContextClasses",
				new Class[] { BDSmsBean.class, BDEmailBean.class, CCEmailBean.class });
		factory.create();
	}
}
