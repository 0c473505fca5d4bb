/*
 * Receives an SMS delivery notification and prints each of its six fields to standard output, one
 * labelled line per field.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.client.IReceiveSMSDn;

public class ReceiveSMSDn implements IReceiveSMSDn {

	@Override
	public void deliverDn(String transactionId, String referenceId, String destinationNo, String errorCode,
			String erroMsg, String smscStatus) {
		// Nothing is stored or returned; the printed lines are the only effect.
		System.out.println("Inside ReceiveSMSDn.deliverDn");
		System.out.println("transactionId :: "+transactionId);
		System.out.println("referenceId :: "+referenceId);
		System.out.println("destinationNo :: "+destinationNo);
		System.out.println("errorCode :: "+errorCode);
		System.out.println("erroMsg :: "+ erroMsg);
		System.out.println("smscStatus :: "+smscStatus);
	}

}
