/*
 * Builds a request from a phone number and an int modelType, which is passed through unchecked,
 * and no token is sent.
 */
package com.li.xtpa.sendmodel;

public class ValidCodeModel extends BaseSendModel {

	public ValidCodeModel(String phoneNum, int modelType) {
		data = new ValidCodeData(phoneNum,modelType);
	}

	private ValidCodeData data;

	class ValidCodeData {
		public ValidCodeData(String phoneNum, int modelType) {
			this.phoneNum = phoneNum;
			this.modelType=modelType;
		}

		private String phoneNum;
		private int modelType;
	}
}
