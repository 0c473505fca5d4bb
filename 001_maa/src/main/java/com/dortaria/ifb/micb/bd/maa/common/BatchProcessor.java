/*
 * Sends the SMS of one stored batch through the Mule queue and records each outcome. ProcessData
 * looks up the client of the sending user and loads the batch's rows that are still UPLOADED. It
 * dispatches each row as a CCSMSBean inside a MICBRequestBean and then saves the row's new status
 * and the client's balance. For a final outcome it also inserts a BdSmsResponse row. The balance
 * is checked before each send and goes down only when a send succeeds.
 */
package com.dortaria.ifb.micb.bd.maa.common;

import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsResponse;
import com.dortaria.ifb.micb.bd.maa.mule.MuleConnectionManager;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.cc.sms.bean.CCSMSBean;
import com.dortaria.micb.core.bean.MICBRequestBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;

/**
 * Sends the SMS of an uploaded batch to the SMS communicator, one by one, as a single SMS is sent.
 */
public class BatchProcessor {

	BDMaaBo bdMaaBo;
	Logger log;
	MuleContext muleContext;

	public BatchProcessor(BDMaaBo bdMaaBo, Logger log, MuleContext muleContext) {
		this.bdMaaBo = bdMaaBo;
		this.log = log;
		this.muleContext = muleContext;
	}

	/**
	 * Sends every SMS of the batch that is still UPLOADED, while the client has SMS balance.
	 *
	 * @return 1 when every SMS was handed on, -2 when the client's balance ran out first
	 */
	public int ProcessData(String batchType, int batchId, int userId, MuleContext muleContext) throws Exception {
		log.info("Processing batch " + batchId + " of type " + batchType);
		MuleConnectionManager muleConnector = new MuleConnectionManager(muleContext, log);
		// get(0) throws IndexOutOfBoundsException when the user has no client, and only the first
		// client found is used.
		BdClient bdClient = (BdClient) bdMaaBo.selectQuery("select t2 from BdUser t1, BdClient t2 where t1.customerId="
				+ "t2.clientId and t1.userId='" + userId + "'").get(0);
		// Only rows that are still UPLOADED are picked, so a second run skips rows that are
		// already SENT, FAILED or RETRY.
		List<BdSmsRequest> smsList = bdMaaBo.selectQuery("select tbl from BdSmsRequest tbl where tbl.batchNo='"
				+ batchId + "' and tbl.trxStatus='" + Constants.TRX_STATUS_UPLOADED + "'");
		for (BdSmsRequest smsRequest : smsList) {
			// The balance is checked before each send. With a balance of 2 and five rows that all
			// succeed, the third pass returns -2 and the last three rows stay UPLOADED.
			if (bdClient.getClientSmsBal() <= 0) {
				log.info("Client " + bdClient.getClientId() + " has no SMS balance left.");
				return -2;
			}
			CCSMSBean ccSmsBean = new CCSMSBean();
			ccSmsBean.setBody(smsRequest.getSmsText());
			ccSmsBean.setClientId(1);
			ccSmsBean.setRecipient(smsRequest.getDestinationNo());
			MICBRequestBean micbRequestBean = new MICBRequestBean();
			micbRequestBean.setTranxID("" + smsRequest.getTrxId());
			micbRequestBean.setBDObject(ccSmsBean);
			Map<String, Object> smsProperties = new HashMap<String, Object>();
			smsProperties.put("smspriority", 3);
			// The dispatch answer must be an integer string. Otherwise parseInt throws, the rows
			// already handled keep their saved status and the rest stay UPLOADED.
			int status = Integer.parseInt(muleConnector.localDispatch("vm://sendSMStoQueue.IN", micbRequestBean, smsProperties));

			smsRequest.setStartDate(new Date());
			smsRequest.setEndDate(new Date());
			smsRequest.setErrorCode("" + status);
			// 100 is the only status counted as sent. The client is saved after every success, so
			// the stored balance already reflects the earlier sends if a later step throws.
			if (status == 100) {
				smsRequest.setTrxStatus(Constants.TRX_STATUS_SENT);
				bdClient.setClientSmsBal(bdClient.getClientSmsBal() - 1);
				bdMaaBo.updateEntity(bdClient);
			} else if (smsRequest.getRetryCount() > 1) {
				smsRequest.setTrxStatus(Constants.TRX_STATUS_RETRY);
				smsRequest.setRetryCount(smsRequest.getRetryCount() - 1);
			} else {
				smsRequest.setTrxStatus(Constants.TRX_STATUS_FAILED);
			}
			bdMaaBo.updateEntity(smsRequest);
			// RETRY is not final, so it gets no response row. SENT and FAILED each get one that
			// copies the request's fields and the numeric status.
			if (!Constants.TRX_STATUS_RETRY.equals(smsRequest.getTrxStatus())) {
				BdSmsResponse smsResponse = new BdSmsResponse();
				smsResponse.setBatchNo(batchId);
				smsResponse.setDestinationNo(smsRequest.getDestinationNo());
				smsResponse.setEndDate(new Date());
				smsResponse.setErrorCode("" + status);
				smsResponse.setReferenceId(smsRequest.getReferenceId());
				smsResponse.setReqId(smsRequest.getTrxId());
				smsResponse.setSendingUserId(smsRequest.getSendingUserId());
				smsResponse.setStartDate(smsRequest.getStartDate());
				smsResponse.setTrxStatus(smsRequest.getTrxStatus());
				smsResponse.setTrxType(smsRequest.getTrxType());
				bdMaaBo.insert(smsResponse);
			}
		}
		return 1;
	}
}
