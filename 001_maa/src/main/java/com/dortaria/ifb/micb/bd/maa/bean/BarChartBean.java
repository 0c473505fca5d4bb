package com.dortaria.ifb.micb.bd.maa.bean;

import java.util.List;

/** The bar chart of a user's SMS per month; gson writes its fields as the chart JSON. */
public class BarChartBean {

	private String userName;
	private List<String> months;
	private List<String> noOfSMS;

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setMonths(List<String> months) {
		this.months = months;
	}
	public void setNoOfSMS(List<String> noOfSMS) {
		this.noOfSMS = noOfSMS;
	}
}
