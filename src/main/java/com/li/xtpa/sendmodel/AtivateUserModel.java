/*
 * Builds an account activation request: card number, phone number, password and validCode go into
 * one data object, next to the version and source fields inherited from BaseSendModel.
 */
package com.li.xtpa.sendmodel;

public class AtivateUserModel extends BaseSendModel {

	public AtivateUserModel(String cardNo, String phoneNum, String password,
			String validCode) {
		data = new ActivateUserData(cardNo, phoneNum, password, validCode);
	}

	private ActivateUserData data;

	class ActivateUserData {
		public ActivateUserData(String cardNo, String phoneNum,
				String password, String validCode) {
			this.cardNo = cardNo;
			this.phoneNum = phoneNum;
			this.password = password;
			this.validCode = validCode;
		}

		private String cardNo;
		private String phoneNum;
		private String password;
		private String validCode;
	}
}
