/*
 * Generic RecyclerView adapter that owns the list of row data and passes the framework's create
 * and bind calls on to onCreate and onBind, adding a row click that reports position and data to
 * an optional listener.
 */
package com.li.xtpa.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows' data; subclasses make and fill the holders.
 */
public abstract class BaseHeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mDatas = new ArrayList<>();
    protected OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setDatas(List<T> datas) {
        // A copy is kept, so later changes to the caller's list don't reach the adapter; null
        // clears the rows.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            // Appends to the adapter's own copy, then refreshes every row rather than only the new
            // range.
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int RealPosition, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position and data are captured at bind time, so a click reports what the row showed when
        // it was last bound.
        final T data = mDatas.get(position);
        // Set before onBind, so that a subclass binding its own row click replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener set after binding still takes effect.
                if (mListener != null) {
                    mListener.onItemClick(position, data);
                }
            }
        });
        onBind(holder, position, data);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
