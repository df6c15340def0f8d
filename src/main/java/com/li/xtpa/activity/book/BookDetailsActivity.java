/*
 * Book detail screen. It shows the BookListData passed in the intent, refreshes those fields from
 * a details request, and either downloads the book's epub or opens a copy already on the device in
 * the reader. Downloaded books are tracked as a JSON list of LocalBookBean stored under the
 * "XT_key_book" preference; initData reads it, and a successful download appends to it and writes
 * it back. isOpen switches the single button between downloading and opening. A 304 code from
 * either request sends the user to login and finishes this screen; other codes besides 200 show
 * the server's message.
 */
package com.li.xtpa.activity.book;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyberia.framework.glide.GlideUtils;
import com.cyberia.framework.utils.DateUtil;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.koolearn.android.kooreader.KooReader;
import com.koolearn.android.kooreader.libraryService.BookCollectionShadow;
import com.koolearn.kooreader.book.Book;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.book.BookDetailsBean;
import com.li.xtpa.bean.book.BookDownloadBean;
import com.li.xtpa.bean.book.BookListData;
import com.li.xtpa.bean.book.LocalBookBean;
import com.li.xtpa.net.BookNet;
import com.li.xtpa.sendmodel.BookDetailsModel;
import com.li.xtpa.sendmodel.BookDownloadModel;
import com.li.xtpa.util.DialogUtil;
import com.li.xtpa.util.FileUtil;
import com.li.xtpa.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图书详情
 */
public class BookDetailsActivity extends BaseXdActivity {
    /**
     * Extra key shared by jumpBookDetails, which writes the serialized BookListData, and initView,
     * which reads it back.
     */
    private static String KEY_BOOK = "KEY_book";
    @BindView(R.id.book_booktab_img)
    ImageView bookBooktabImg;
    @BindView(R.id.book_tv_name)
    TextView bookTvName;
    @BindView(R.id.book_tv_name_author)
    TextView bookTvNameAuthor;
    @BindView(R.id.book_tv_name_tv_brief)
    TextView bookTvNameTvBrief;
    @BindView(R.id.book_tv_msg)
    TextView bookTvMsg;
    @BindView(R.id.book_bt_download)
    Button bookBtnDownload;

    private File downloadFile;
    private String fileName;
    private BookDetailsBean bookDetailsBean;
    private List<LocalBookBean> localBookBeen;
    private BookListData bookListData;
    /**
     * Last total byte count reported by the progress callback; it is saved as the size in the
     * local book record.
     */
    long totalSize;

    /**
     * Set when the epub is found at start-up or after a completed download; while true, the button
     * opens the book instead of downloading it.
     */
    private boolean isOpen = false;


    /**
     * The BookListData must not be null: initView reads its fields without a check.
     */
    public static void jumpBookDetails(Context context, BookListData bookListData) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BOOK, bookListData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_details;
    }

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("书籍详情", R.color.red_e51423);
        setBackImg(R.mipmap.break_red);
        setTitleBack(R.color.gray_F8F8F8);
        // initData reads bookListData for the file name and book id, so this assignment must run
        // before it.
        bookListData = (BookListData) getIntent().getSerializableExtra(KEY_BOOK);
        GlideUtils.getInstance().imageLoader(this, bookBooktabImg, bookListData.getIamgePath(), R.mipmap.app_icon_img, R.mipmap.app_icon_img);
        bookTvName.setText(bookListData.getBookName());
        bookTvNameAuthor.setText(bookListData.getAuthor());
        bookTvNameTvBrief.setText(bookListData.getBookDesc());
        bookTvMsg.setText(bookListData.getBookDesc());

    }

    @Override
    public void initData() {
        // The list falls back to an empty ArrayList when nothing is stored, so the lookup loop and
        // the later add() never see null.
        String json = (String) SharedPreferencesUtils.get(con, "XT_key_book", "");
        if (TextUtils.isEmpty(json)) {
            localBookBeen = new ArrayList<>();
        } else {
            localBookBeen = BookDetailsActivity.jsonToBean(json);
        }
        // The name is the book name plus ".epub", e.g. "Demo" becomes "Demo.epub" in the download
        // directory; books with the same name map to the same path.
        fileName = bookListData.getBookName() + ".epub";
        downloadFile = new File(FileUtil.getBokFileDownload(this), fileName);
        boolean isContinue = false;
        // The book counts as downloaded only if its exact path is in the stored list and the file
        // also exists. A file with no record, or a record with no file, keeps the download button.
        for (int i = 0; i < localBookBeen.size(); i++) {
            if (downloadFile.getPath().equals(localBookBeen.get(i).getLocalUrl())) {
                isContinue = true;
                break;
            }
        }
        if (FileUtil.isFileBookUrlExist(this, fileName) && isContinue) {
            bookBtnDownload.setText("打开图书");
            isOpen = true;
        }
        // Runs on every visit, even when the book is already downloaded, so the fields show the
        // server's current details.
        getInfo(String.valueOf(bookListData.getBookId()));
    }

    @OnClick({R.id.book_tv_rl_table, R.id.book_bt_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_tv_rl_table:
                if (bookDetailsBean != null && bookDetailsBean.getData() != null) {//详情未取到时没有目录
                    TableActivity.jumpTable(this, "目录", bookDetailsBean.getData().getBookCatalog(), 1);
                }
                break;
            case R.id.book_bt_download:
                // Opening binds the library service first and looks the book up by file path
                // inside the bound callback. If no book is found, the user gets a retry message.
                if (isOpen) {
                    myCollection.bindToService(con, new Runnable() {
                        @Override
                        public void run() {
                            final Book book = myCollection.getBookByFile(downloadFile.getPath());
                            if (book != null) {
                                openBook(book);
                            } else {
                                showToast("打开失败,请重试");
                            }
                        }
                    });
                } else {
                    bookDownload(String.valueOf(bookListData.getBookId()));
                }
                break;
        }
    }

    /**
     * One proxy per activity, reused for every open attempt and unbound in onDestroy.
     */
    private final BookCollectionShadow myCollection = new BookCollectionShadow();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the reader's library service connection taken in bindToService.
        myCollection.unbind();
    }


    private void openBook(Book book) {
        KooReader.openBookActivity(this, book, null);
        overridePendingTransition(R.anim.tran_fade_in, R.anim.tran_fade_out);
    }


    /**
     * Streams the file at path into downloadFile and shows progress on the button and in the
     * loading text. Callbacks can arrive off the main thread, so every UI change goes through
     * runOnUiThread.
     */
    private void downloadFile(String path, File downloadFile, String fileName) {
        Ion.with(this).load(path).progress(new ProgressCallback() {
            @Override
            public void onProgress(long downloaded, long total) {
                totalSize = total;
                // Multiplying before dividing keeps the integer result useful: 3,000 of 12,000
                // bytes gives (3000*100)/12000 = 25, whereas 3000/12000*100 would be 0.
                final int res = (int) ((downloaded * 100) / total);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bookBtnDownload.setText(res + " % ");
                        showLoading("已下载" + res + " % ");
                    }
                });
            }
        }).write(downloadFile).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        if (e != null) {//下载失败，不记为已下载
                            bookBtnDownload.setText("下载");
                            showToast("下载失败");
                            return;
                        }
                        // On success the record is appended and the whole list rewritten as JSON,
                        // so initData on the next visit finds the path and offers to open the
                        // book.
                        bookBtnDownload.setText("打开图书");
                        isOpen = true;
                        localBookBeen.add(new LocalBookBean(downloadFile.getPath(), DateUtil.getTimeForm("yyyy-MM-dd HH:mm:ss"), String.valueOf(totalSize), fileName, bookListData));
                        SharedPreferencesUtils.put(con, "XT_key_book", GsonUtil.objectToString(localBookBeen));
                        // Dismissing the dialog moves to BookHomeActivity and finishes this
                        // screen.
                        DialogUtil.showDialogView(BookDetailsActivity.this, "提示!", "图书已下载完成", "", "确定", new DialogInterface() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void dismiss() {
                                startActivity(new Intent(BookDetailsActivity.this, BookHomeActivity.class));
                                finish();
                            }
                        });
                    }
                });
                // Download completed, or failed with e set.
            }
        });
    }

    /**
     * 获取图书详情
     */
    private void getInfo(String id) {
        // closeLoading runs after every branch of the response, including the 304 redirect, and in
        // the error listener.
        showLoading("加载中...");
        BookNet bookNet = new BookNet();
        BookDetailsModel bookDetailsModel = new BookDetailsModel(id);
        bookNet.getInfo(bookDetailsModel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******获取图书详情******" + response.toString());
                // The bean is kept in a field because the catalogue click in onViewClicked uses
                // it; that click does nothing while the bean or its data is null.
                bookDetailsBean = GsonUtil.jsonToBean(response.toString(), BookDetailsBean.class);
                if (bookDetailsBean.getCode() == 200) {
                    GlideUtils.getInstance().imageLoader( BookDetailsActivity.this, bookBooktabImg, bookDetailsBean.getData().getIamgePath(), R.mipmap.app_icon_img, R.mipmap.app_icon_img);
                    bookTvName.setText(bookDetailsBean.getData().getBookName());
                    bookTvNameAuthor.setText(bookDetailsBean.getData().getAuthor());
                    bookTvNameTvBrief.setText(bookDetailsBean.getData().getBookDesc());
                    bookTvMsg.setText(bookDetailsBean.getData().getBookDesc());
                } else if (bookDetailsBean.getCode() == 304){
                    startActivity(new Intent(con, LoginActivity.class));
                    finish();
                }else {
                    showToast(bookDetailsBean.getMessage());
                }
                closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeLoading();
                showToast("请求失败");
            }
        });
    }
    /**
     * 获取图书下载
     */
    private void bookDownload(String id) {
        // On success the loading indicator is left open; downloadFile updates it with progress and
        // closes it when the download completes. The 304 path also leaves it open, but finishes
        // the screen.
        showLoading("获取下载地址...");
        BookNet bookNet = new BookNet();
        BookDownloadModel bookDownloadModel = new BookDownloadModel(id);
        bookNet.bookDownload(bookDownloadModel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******获取图书下载地址******" + response.toString());
                BookDownloadBean bookDownloadBean = GsonUtil.jsonToBean(response.toString(), BookDownloadBean.class);
                if (bookDownloadBean.getCode() == 200){
                    // The download address comes from the response, while the target file is the
                    // one fixed in initData.
                    String filePath = bookDownloadBean.getData().getFileStorePath();
                    LogUtils.i("保存路径:"+downloadFile.getPath());
                    downloadFile(filePath, downloadFile, fileName);
                }else if(bookDownloadBean.getCode() == 304){
                    startActivity(new Intent(con, LoginActivity.class));
                    finish();
                }else {
                    closeLoading();
                    showToast(bookDownloadBean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeLoading();
                showToast("请求失败");
            }
        });
    }
    // 本地json转bean
    public static List<LocalBookBean> jsonToBean(String json) {
        return new Gson().fromJson(json, new TypeToken<List<LocalBookBean>>() {
        }.getType());
    }
}
