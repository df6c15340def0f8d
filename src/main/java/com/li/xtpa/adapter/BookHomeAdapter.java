/*
 * Shows locally saved books as rows with a cover image and title, filling rows through the base
 * adapter's onCreate and onBind hooks. A tap hands the row's position and bean to the inherited
 * mListener. A long press opens a confirm dialog through DialogUtil. When that dialog's dismiss
 * callback runs, the book file is deleted and the saved book list is re-read from
 * SharedPreferences under "XT_key_book". The entry at the same position is removed, the list is
 * written back and set as the adapter's data. Removal is by index, so the stored list's order must
 * match the displayed order.
 */
package com.li.xtpa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyberia.framework.glide.GlideUtils;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.R;
import com.li.xtpa.bean.book.LocalBookBean;
import com.li.xtpa.util.DialogUtil;

import java.io.File;
import java.util.List;

public class BookHomeAdapter extends BaseHeaderRecyclerAdapter<LocalBookBean> {

    /**
     * Kept for image loading, the delete dialog and SharedPreferences access, which all need a
     * Context.
     */
    private final Context mContext;

    public BookHomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_list, parent, false);
        return new BookHomeHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final LocalBookBean data) {
        BookHomeHolder bookHolder = (BookHomeHolder) holder;
        // Title and cover path both come from the nested BookListData, and 0 is passed for both
        // drawable arguments of the loader.
        bookHolder.mTv.setText(data.getBookListData().getBookName());
        GlideUtils.getInstance().imageLoader(mContext, bookHolder.mImage, data.getBookListData().getIamgePath(), 0, 0);
        // Listeners are set again on every bind, so a recycled row always acts on the book it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(RealPosition, data);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showDialogView(mContext, "提示", "确定删除", "取消", "确定", new DialogInterface() {
                    @Override
                    public void dismiss() {
                        //删除文件
                        delFile(data.getLocalUrl());
                        //更新bean
                        List<LocalBookBean> bookBeans = jsonToBean((String) SharedPreferencesUtils.get(mContext, "XT_key_book", ""));
                        // The list is rebuilt from the saved JSON rather than taken from the
                        // adapter, and the entry is dropped by the row's position; for example,
                        // long-pressing the third row removes index 2.
                        bookBeans.remove(RealPosition);
                        // When the last book is removed, an empty string is stored instead of an
                        // empty JSON array.
                        if (bookBeans.size() > 0) {
                            SharedPreferencesUtils.put(mContext, "XT_key_book", GsonUtil.objectToString(bookBeans));
                        } else {
                            SharedPreferencesUtils.put(mContext, "XT_key_book", "");

                        }
                        // The shortened list replaces the adapter's data so the deleted row
                        // disappears from the screen.
                        setDatas(bookBeans);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // Returning true consumes the long press, so lifting the finger does not also open
                // the book.
                return true;
            }
        });
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations.
     */
    class BookHomeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_book_img)
        ImageView mImage;
        @BindView(R.id.item_book_tv)
        TextView mTv;

        BookHomeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //将json串解析成List<Bean>格式
    public static List<LocalBookBean> jsonToBean(String json) {
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds a List of
        // LocalBookBean rather than a list of maps.
        return new Gson().fromJson(json, new TypeToken<List<LocalBookBean>>() {
        }.getType());
    }

    //删除文件
    public static void delFile(String filePath) {
        //删除文件
        File dirFile = new File(filePath);
        // Only a regular file is deleted; a directory or a missing path is left alone, and the
        // boolean that delete returns is not checked.
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        dirFile.exists();
    }
}
