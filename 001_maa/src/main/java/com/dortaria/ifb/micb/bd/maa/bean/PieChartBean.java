package com.dortaria.ifb.micb.bd.maa.bean;

/** The pie chart of a user's SMS; gson writes its fields as the chart JSON. */
public class PieChartBean {

	private String userName;
	private String totalSMS;
	private String totalSuccess;
	private String totalFailed;

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setTotalSMS(String totalSMS) {
		this.totalSMS = totalSMS;
	}
	public void setTotalSuccess(String totalSuccess) {
		this.totalSuccess = totalSuccess;
	}
	public void setTotalFailed(String totalFailed) {
		this.totalFailed = totalFailed;
	}
}
