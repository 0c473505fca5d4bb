package com.dortaria.ifb.micb.bd.maa.bean;

/** The bar chart of a user's SMS per month with the client's threshold. */
public class ThresholdChartBean extends BarChartBean {

	private String threshold;

	public void setThreshold(String threshold) {
		this.threshold = threshold;
	}
}
