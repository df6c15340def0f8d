/*
 * One page of a book query: a lastPage flag and the books as BookListData.
 */
package com.li.xtpa.bean.book;

import com.li.xtpa.bean.XTBaseBean;

import java.util.List;

/**
 * 书籍查询的一页
 */
public class BookTabListBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean lastPage;
        private List<BookListData> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<BookListData> getList() {
            return list;
        }
    }
}
