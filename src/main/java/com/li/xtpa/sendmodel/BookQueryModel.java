/*
 * Builds a paged book search request whose data object carries bookType, bookName, page number,
 * page size and the current token.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class BookQueryModel extends BaseSendModel {

	public BookQueryModel(String bookType, String bookName, int pageNumber,
						  int pageSize) {
		data = new BookQueryData(bookType, bookName, pageNumber, pageSize);
	}

	private BookQueryData data;

	class BookQueryData {
		public BookQueryData(String bookType, String bookName,
				int pageNumber, int pageSize) {
			this.bookType = bookType;
			this.bookName = bookName;
			this.pageNumber = pageNumber;
			this.pageSize = pageSize;
		}

		private String bookType;
		private String bookName;
		private int pageNumber;
		private int pageSize;
		/**
		 * This initializer runs before the constructor body, so the token is fixed when the model
		 * is built.
		 */
		private String tokenCode = MyApplication.getToken();
	}
}
