/*
 * Shows the locally downloaded books as a three-column grid and opens one in the KooReader reader
 * when it is tapped. The book list lives in shared preferences under XT_key_book as a JSON array.
 * onResume reloads it into bookHomeBeen and the adapter each time the screen returns, and the item
 * click handler removes entries whose file is missing and writes the shorter list back. Opening a
 * book goes through myCollection, which is bound per click and unbound in onDestroy. initView
 * creates the adapter that onResume and initData use, so it has to run before either.
 */
package com.li.xtpa.activity.book;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.koolearn.android.kooreader.KooReader;
import com.koolearn.android.kooreader.libraryService.BookCollectionShadow;
import com.koolearn.kooreader.book.Book;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.adapter.BaseHeaderRecyclerAdapter;
import com.li.xtpa.adapter.BookHomeAdapter;
import com.li.xtpa.bean.book.LocalBookBean;
import com.li.xtpa.util.DialogUtil;
import com.li.xtpa.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class BookHomeActivity extends BaseXdActivity {
    @BindView(R.id.book_rv)
    RecyclerView bookRv;
    @BindView(R.id.book_btn_home)
    Button bookBtnHome;
    @BindView(R.id.book_btn_tab)
    Button bookBtnTab;

    private BookHomeAdapter bookHomeAdapter;
    private List<LocalBookBean> bookHomeBeen;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage are requested together, but verifyStoragePermissions checks only the
     * write permission to decide whether to ask.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final BookCollectionShadow myCollection = new BookCollectionShadow();

    @Override
    public void onDestroy() {
        super.onDestroy();
        myCollection.unbind();
    }
    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("读书咖",R.color.red_e51423);
        setBackImg(R.mipmap.break_red);
        setTitleBack(R.color.gray_F8F8F8);
        bookHomeAdapter = new BookHomeAdapter(this);
        bookRv.setAdapter(bookHomeAdapter);
        //设置LayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        //滚动方向
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //布局管理器 设置
        bookRv.setLayoutManager(gridLayoutManager);
        verifyStoragePermissions((Activity) con);

    }
    /**
    * 动态申请存储权限
    **/
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Nothing is requested when write access is already granted; otherwise the system
        // permission dialog is shown with request code REQUEST_EXTERNAL_STORAGE (1).
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    public void onResume() {
        // An empty stored value means no books. It is tested before parsing because the delete
        // path below stores an empty string, not an empty JSON array, when the last book is
        // removed.
        String book = (String) SharedPreferencesUtils.get(con, "XT_key_book", "");
        if (TextUtils.isEmpty(book)) {
            bookHomeBeen = new ArrayList();
        } else {
            bookHomeBeen = jsonToBean(book);
        }
        bookHomeAdapter.setDatas(bookHomeBeen);
        super.onResume();
    }

    @Override
    public void initData() {
        bookRv.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });
        bookHomeAdapter.setOnItemClickListener(new BaseHeaderRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, Object obj) {
                final LocalBookBean book = (LocalBookBean) obj;
                final String path = book.getLocalUrl();
                //判断书是否存在
                if (!FileUtil.isFileBookExist(BookHomeActivity.this, book.getDownloadName(), Long.parseLong(book.getDownloadSize()))) {
                    DialogUtil.showDialogView(con, "提示", "该书已被破坏", "", "确定", new DialogInterface() {
                        @Override
                        public void dismiss() {
                            showToast("删除此书");
                            // position indexes bookHomeBeen directly, so the adapter's list and
                            // this field must keep the same order. The updated list then replaces
                            // the stored JSON, and an emptied list is saved as an empty string so
                            // onResume takes its empty branch.
                            bookHomeBeen.remove(position);
                            bookHomeAdapter.setDatas(bookHomeBeen);
                            List<LocalBookBean> bookRemove = bookHomeBeen;
                            if (bookRemove.size() > 0) {
                                SharedPreferencesUtils.put(con, "XT_key_book", GsonUtil.objectToString(bookRemove));
                            } else {
                                SharedPreferencesUtils.put(con, "XT_key_book","");
                            }

                        }
                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }
                // The path captured above is the lookup key; if the collection returns no Book for
                // it, a retry toast is shown and nothing opens.
                myCollection.bindToService(BookHomeActivity.this, new TimerTask() {
                    @Override
                    public void run() {
                        final Book book = myCollection.getBookByFile(path);
                        if (null != book) {
                            openBook(book);
                        } else {
                            showToast("打开失败,请重试");
                        }
                    }
                });

            }
        });
    }

    private void openBook(Book book) {
        KooReader.openBookActivity(this, book, null);
        overridePendingTransition(R.anim.tran_fade_in, R.anim.tran_fade_out);
    }
    /**
     * Json字符串转换为Javabean对象
     *
     * @param jsonString json字符串
     */
    public static List<LocalBookBean> jsonToBean(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic List<LocalBookBean> type, so Gson
        // builds LocalBookBean elements rather than maps; malformed JSON makes Gson throw.
        return new Gson().fromJson(jsonString, new TypeToken<List<LocalBookBean>>() {
        }.getType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_main;
    }

    @OnClick({R.id.book_btn_home, R.id.book_btn_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The home button does nothing here; the tab button starts BookTabActivity and
            // finishes this screen, so it is not left underneath.
            case R.id.book_btn_home:
                break;
            case R.id.book_btn_tab:
                startActivity(new Intent(this, BookTabActivity.class));
                finish();
                break;
        }
    }
}
