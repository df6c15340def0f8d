/*
 * Builds a request that pairs a phone number with a validCode, and it includes no token.
 */
package com.li.xtpa.sendmodel;

public class RetrievalModel extends BaseSendModel {

	public RetrievalModel(String phoneNum, String validCode) {
		data = new RetrievalData(phoneNum, validCode);
	}

	private RetrievalData data;

	class RetrievalData {
		public RetrievalData(String phoneNum, String validCode) {
			this.phoneNum = phoneNum;
			this.validCode = validCode;
		}

		private String phoneNum;
		private String validCode;
	}
}
