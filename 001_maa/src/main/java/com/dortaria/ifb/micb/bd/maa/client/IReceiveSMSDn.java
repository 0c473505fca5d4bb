package com.dortaria.ifb.micb.bd.maa.client;

public interface IReceiveSMSDn {
	
	void deliverDn(String loginName, String password, String destinationNumber, String referenceId, String messageText,String timeStamp);
}
