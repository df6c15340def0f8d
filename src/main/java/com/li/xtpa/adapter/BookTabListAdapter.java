/*
 * Shows a list of BookListData rows with a cover image, book name, author and description, filling
 * rows through the base adapter's onCreate and onBind hooks. Tapping a row opens the book details
 * screen via BookDetailsActivity.jumpBookDetails with the item bound to that row. Each row
 * inflates item_book_tab_other and its views are found through ButterKnife in the holder.
 */
package com.li.xtpa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyberia.framework.glide.GlideUtils;
import com.li.xtpa.R;
import com.li.xtpa.activity.book.BookDetailsActivity;
import com.li.xtpa.bean.book.BookListData;

//列表
public class BookTabListAdapter extends BaseHeaderRecyclerAdapter<BookListData> {

    /**
     * Kept for image loading and for starting the details screen from a row tap.
     */
    private final Context mContext;

    public BookTabListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_tab_other, parent, false);
        return new BookHomeOtherHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final BookListData data) {
        BookHomeOtherHolder bookHolder = (BookHomeOtherHolder) holder;
        // The same app icon resource is passed for both drawable arguments of the loader, so one
        // image stands in while a cover is missing or has not loaded.
        GlideUtils.getInstance().imageLoader(mContext, bookHolder.itemBooktabImg, data.getIamgePath(),
                R.mipmap.app_icon_img, R.mipmap.app_icon_img);
        bookHolder.itemBooktabTvName.setText(data.getBookName());//文字名称
        bookHolder.itemBooktabTvAuthor.setText(data.getAuthor());//文字作者
        bookHolder.itemBooktabTvBrief.setText(data.getBookDesc());//文字描述
        // The listener is set again on every bind, so a recycled row opens the book it currently
        // shows rather than an earlier one.
        bookHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绘本详情界面
                BookDetailsActivity.jumpBookDetails(mContext, data);
            }
        });
    }

    /**
     * Its four view fields are filled by ButterKnife.bind in the constructor from the ids in the
     * annotations.
     */
    class BookHomeOtherHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_booktab_img)
        ImageView itemBooktabImg;
        @BindView(R.id.item_booktab_tv_name)
        TextView itemBooktabTvName;
        @BindView(R.id.item_booktab_tv_author)
        TextView itemBooktabTvAuthor;
        @BindView(R.id.item_booktab_tv_brief)
        TextView itemBooktabTvBrief;

        BookHomeOtherHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
