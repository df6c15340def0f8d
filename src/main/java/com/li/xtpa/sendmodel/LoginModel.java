/*
 * Builds a login request from a phone number and password, and it carries no token field.
 */
package com.li.xtpa.sendmodel;

public class LoginModel extends BaseSendModel {

	public LoginModel(String phoneNum, String password) {
		data = new LoginData(phoneNum, password);
	}

	private LoginData data;

	class LoginData {
		public LoginData(String phoneNum, String password) {
			this.phoneNum = phoneNum;
			this.password = password;
		}

		private String phoneNum;
		private String password;
	}
}
