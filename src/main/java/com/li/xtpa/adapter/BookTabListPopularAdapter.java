/*
 * Shows book categories as rows, each with a name, a tappable header and up to three book previews
 * taken from the category's book list. The header tap opens BookListActivity with the category
 * name, and a preview tap opens BookDetailsActivity for that book. Each preview slot is filled in
 * its own try block: the slot is first made visible, then list entries 0, 1 and 2 are read, and a
 * failure such as an index past the end hides that slot. A null list hides the whole preview block
 * instead. Rows inflate item_book_tab_recommend and find their views through ButterKnife in the
 * holder.
 */
package com.li.xtpa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyberia.framework.glide.GlideUtils;
import com.li.xtpa.R;
import com.li.xtpa.activity.book.BookDetailsActivity;
import com.li.xtpa.activity.book.BookListActivity;
import com.li.xtpa.bean.book.BookHomeBean;
import com.li.xtpa.bean.book.BookListData;

//热门选择
public class BookTabListPopularAdapter extends BaseHeaderRecyclerAdapter<BookHomeBean.BookHomeData> {

    /**
     * Kept for image loading and for starting the list and details screens from taps.
     */
    private final Context mContext;

    public BookTabListPopularAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_tab_recommend, parent, false);
        return new BookHomeRecommendHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final BookHomeBean.BookHomeData data) {
        BookHomeRecommendHolder bookHolder = (BookHomeRecommendHolder) holder;
        bookHolder.itemBooktabTvName.setText(data.getDicName());
        //更多
        bookHolder.itemRlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绘本列表界面
                BookListActivity.jumpBookList(mContext, data.getDicName());
            }
        });

        // A non-empty check is not made here; an empty list keeps the block visible and every slot
        // then hides itself when its get call fails.
        if (data.getBookList() != null) {
            // The block is made visible again because a recycled row may have had it hidden for a
            // category with no list.
            bookHolder.mBook.setVisibility(View.VISIBLE);
            //①
            try {
                // Visibility is reset before the lookup, since a recycled row may carry a slot
                // hidden by an earlier, shorter category.
                bookHolder.mLlOne.setVisibility(View.VISIBLE);
                // A list of two books reads indexes 0 and 1 and then throws at index 2, so slots
                // one and two show and slot three is hidden.
                final BookListData bookListDataOne = data.getBookList().get(0);
                GlideUtils.getInstance().imageLoader(mContext, bookHolder.itemBooktabImgOne, bookListDataOne.getIamgePath(),
                        R.mipmap.app_icon_img, R.mipmap.app_icon_img);
                bookHolder.itemBooktabTvOne.setText(bookListDataOne.getBookName());
                bookHolder.mLlOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailsActivity.jumpBookDetails(mContext, bookListDataOne);
                    }
                });
            } catch (Exception e) {
                bookHolder.mLlOne.setVisibility(View.GONE);
            }
            //②
            try {
                bookHolder.mLlTwo.setVisibility(View.VISIBLE);
                // Reading index 1 throws when the category has only one book, which sends control
                // to the catch that hides this slot.
                final BookListData bookListDataTwo = data.getBookList().get(1);
                GlideUtils.getInstance().imageLoader(mContext, bookHolder.itemBooktabImgTwo, bookListDataTwo.getIamgePath(),
                        R.mipmap.app_icon_img, R.mipmap.app_icon_img);
                bookHolder.itemBooktabTvTwo.setText(bookListDataTwo.getBookName());
                bookHolder.mLlTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailsActivity.jumpBookDetails(mContext, bookListDataTwo);
                    }
                });
            } catch (Exception e) {
                bookHolder.mLlTwo.setVisibility(View.GONE);
            }
            //③
            try {
                bookHolder.mLlThree.setVisibility(View.VISIBLE);
                // Index 2 is the last one read, so books beyond the third in a category are not
                // shown in this row.
                final BookListData bookListDataThree = data.getBookList().get(2);
                GlideUtils.getInstance().imageLoader(mContext, bookHolder.itemBooktabImgThree, bookListDataThree.getIamgePath(),
                        R.mipmap.app_icon_img, R.mipmap.app_icon_img);
                bookHolder.itemBooktabTvThree.setText(bookListDataThree.getBookName());
                bookHolder.mLlThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailsActivity.jumpBookDetails(mContext, bookListDataThree);
                    }
                });
            } catch (Exception e) {
                bookHolder.mLlThree.setVisibility(View.GONE);
            }
        } else {
            // When the list is null the three slots keep whatever visibility they had, but they
            // are hidden by this outer block.
            bookHolder.mBook.setVisibility(View.GONE);
        }


    }

    /**
     * Its twelve view fields are filled by ButterKnife.bind in the constructor from the ids in the
     * annotations.
     */
    class BookHomeRecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_booktab_tv_name)
        TextView itemBooktabTvName;
        @BindView(R.id.item_booktab_img_one)
        ImageView itemBooktabImgOne;
        @BindView(R.id.item_booktab_tv_one)
        TextView itemBooktabTvOne;
        @BindView(R.id.item_booktab_img_two)
        ImageView itemBooktabImgTwo;
        @BindView(R.id.item_booktab_tv_two)
        TextView itemBooktabTvTwo;
        @BindView(R.id.item_booktab_img_three)
        ImageView itemBooktabImgThree;
        @BindView(R.id.item_booktab_tv_three)
        TextView itemBooktabTvThree;
        @BindView(R.id.item_booktab_ll_one)
        LinearLayout mLlOne;
        @BindView(R.id.item_booktab_ll_two)
        LinearLayout mLlTwo;
        @BindView(R.id.item_booktab_ll_three)
        LinearLayout mLlThree;
        @BindView(R.id.item_booktab_book)
        RelativeLayout mBook;
        @BindView(R.id.item_booktab_rl_type)
        RelativeLayout itemRlType;

        BookHomeRecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
