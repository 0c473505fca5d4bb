/*
 * Callback contract for one SMS delivery notification and its status.
 */
package com.dortaria.ifb.micb.bd.maa.client;

public interface IReceiveSMSDn {
	
	void deliverDn(String transactionId, String referenceId, String destinationNo, String errorCode, String erroMsg, String smscStatus);
}
