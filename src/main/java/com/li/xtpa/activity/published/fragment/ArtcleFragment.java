/*
 * Collects a title, a body and up to nine pictures for a new post, then publishes it. The grid
 * adapter holds the picked file paths plus one empty-string entry that draws as the add tile and
 * always stays last. Tapping that tile opens a multi-image picker, and its result replaces the
 * list. On submit, a text-only post goes straight to the server. A post with pictures first
 * uploads the files, then submits the returned file ids as one comma-joined string. Server code
 * 200 closes the screen and 304 sends the user to login.
 */
package com.li.xtpa.activity.published.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.base.BaseFragment;
import com.cyberia.framework.glide.GlideUtils;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.published.ImageViewPageActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.XTBaseBean;
import com.li.xtpa.bean.cirle.CircleBean;
import com.li.xtpa.net.CircleNet;
import com.li.xtpa.sendmodel.CircleSendModel;
import com.li.xtpa.util.DialogUtil;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class ArtcleFragment extends BaseFragment {
    @BindView(R.id.article_tv_title)
    EditText articleTvTitle;
    @BindView(R.id.article_tv_msg)
    EditText articleTvMsg;
    @BindView(R.id.photo_rv)
    RecyclerView photoRv;
    @BindView(R.id.vido_btn_ok)
    Button vidoBtnOk;

    /**
     * Created in initView; initData, the submit check and onActivityResult all read or replace its
     * list.
     */
    private PhotoAdapter photoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artcle;
    }

    @Override
    public void initView() {
        photoAdapter = new PhotoAdapter(getContext());
        photoRv.setAdapter(photoAdapter);
        // Four tiles per row, so nine entries wrap onto three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        photoRv.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initData() {
        // Starts with only the placeholder, so an empty form shows just the add tile.
        List<String> mList = new ArrayList<>();
        mList.add("");
        photoAdapter.setList(mList);
    }

    @OnClick(R.id.vido_btn_ok)
    public void onViewClicked() {
        String title = articleTvTitle.getText().toString();
        String msg = articleTvMsg.getText().toString();
        // TextUtils.isEmpty only rejects empty text, so whitespace-only input passes; with both
        // fields empty, only the title message is shown.
        if (TextUtils.isEmpty(title)) {
            showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            showToast("内容不能为空");
            return;
        }
        // The placeholder counts as one entry, so size one means no picture; e.g. [path, ""] has
        // size two and takes the upload path.
        if (photoAdapter.getList().size() > 1) {
            // Copies first so the adapter's own list, still on screen, keeps its add tile.
            List<String> pictures = new ArrayList<>(photoAdapter.getList());
            pictures.remove("");//去掉添加图片的占位
            doUploadTest(title,msg,pictures);
        } else {
            circleSubmit(title,msg);
        }
    }

    /**
     * Text-only publish. 200 finishes the host activity, 304 opens login and finishes, and any
     * other code shows the server's message; closeLoading follows every outcome.
     */
    private void circleSubmit(String title, String msg) {
        new CircleNet().circleSubmit(new CircleSendModel(title, msg), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******发布动态******" + response.toString());
                XTBaseBean xtBaseBean = GsonUtil.jsonToBean(response.toString(), XTBaseBean.class);
                if (xtBaseBean.getCode() == 200) {
                    showToast("发布成功");
                    getActivity().finish();
                } else if (xtBaseBean.getCode() == 304) {
                    LoginActivity.jumpTo(getContext());
                    getActivity().finish();
                } else {
                    showToast(xtBaseBean.getMessage());
                }
                closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.i("error==" + volleyError.getMessage());
                showToast("发送失败");
                closeLoading();
            }
        });
    }

    /**
     * Grid adapter over file paths in which the empty string marks the add tile. The list field is
     * created once in the constructor and afterwards only cleared, refilled or edited, never
     * replaced.
     */
    class PhotoAdapter extends RecyclerView.Adapter {
        private List<String> list;
        private final Context mContext;

        public PhotoAdapter(Context mContext) {
            this.mContext = mContext;
            list = new ArrayList<>();
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to data do not reach
         * the grid.
         */
        public void setList(List<String> data) {
            if (list != null) {
                list.clear();
            }
            list.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Removes by position, bringing back the add tile after a full grid, then rebinds every
         * item so the positions captured in the listeners are refreshed.
         */
        public void delItem(int position) {
            list.remove(position);
            // Example: nine pictures have no add tile; deleting one leaves eight, and the empty
            // entry is appended at the end, so the placeholder stays last.
            if (!list.contains("")) list.add("");
            notifyDataSetChanged();
        }

        public List<String> getList() {
            return list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list, parent, false);
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // The label view is hidden on every tile; only the image is used.
            photoHolder.mTv.setVisibility(View.GONE);
            // an empty entry is the "add picture" placeholder
            if (TextUtils.isEmpty(list.get(position))) {
                GlideUtils.getInstance().imageLoader(mContext, photoHolder.mImage, R.drawable.icon_addpic_unfocused, 0, 0);
            } else {
                GlideUtils.getInstance().imageLoader(mContext, photoHolder.mImage, list.get(position), 0, 0);
            }
            // position is the index at bind time; both listeners look the entry up again when they
            // fire instead of caching the path.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The add tile cannot be deleted, but the long press is still consumed.
                    if (TextUtils.isEmpty(list.get(position))) {
                        return true;
                    }
                    // The item is deleted when DialogUtil calls dismiss() on this anonymous
                    // DialogInterface; cancel() leaves the list untouched.
                    DialogUtil.showDialogView(mContext, "确定删除", "", "取消", "确定", new DialogInterface() {
                        @Override
                        public void dismiss() {
                            delItem(position);
                        }

                        @Override
                        public void cancel() {
                        }
                    });

                    // Returning true consumes the long press, so lifting the finger does not also
                    // open the pager.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the placeholder is always last, dropping the final entry of the copy
                    // leaves only real paths, e.g. [a, b, ""] becomes [a, b].
                    if (TextUtils.isEmpty(list.get(position))) {
                        ArrayList<String> mFileList = new ArrayList<>();
                        mFileList.addAll(list);
                        mFileList.remove(list.size() - 1);
                        selectPhoto(mFileList);
                    } else {
                        Intent intent = new Intent(mContext, ImageViewPageActivity.class);
                        // The cast holds because the list is always the ArrayList made in the
                        // constructor.
                        intent.putStringArrayListExtra("infoList", (ArrayList<String>) getList());
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_book_img)
            ImageView mImage;
            @BindView(R.id.item_book_tv)
            TextView mTv;

            PhotoHolder(View view) {
                super(view);
                // Fills mImage and mTv through the holder's generated binding; the returned
                // Unbinder is not kept, so the fields stay set for the holder's lifetime.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Opens the picker with at most nine picks and the camera offered, passing the current paths
     * as default_list; request code 10 is the one onActivityResult matches.
     */
    private void selectPhoto(ArrayList<String> list) {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", list);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker replaces the grid; a cancelled picker leaves
        // the current pictures in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            List<String> mFileList = data.getStringArrayListExtra("select_result");
            // Under nine picks the add tile is appended at the end, e.g. three paths become [p1,
            // p2, p3, ""]; with nine the grid is full and shows no add tile, matching
            // max_select_count.
            if (mFileList.size()<9) mFileList.add("");
            photoAdapter.setList(mFileList);
        }
    }

    /**
     * Uploads all picked files in one call. On code 200 it joins the returned file ids with commas
     * and passes them to the three-argument circleSubmit. The loading indicator shown here stays
     * up on success because that submit shows its own and closes it when done. Other codes and
     * network errors close it here.
     */
    private void doUploadTest(String title, String msg, List<String> mFileList) {
        showLoading("上传中...");
        CircleNet net = new CircleNet();
        net.doUpload(mFileList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i("******上传文件******" + response);
                CircleBean circleBean = GsonUtil.jsonToBean(response, CircleBean.class);
                if (circleBean.getCode() == 200) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (CircleBean.DataBean dataBean : circleBean.getData()) {
                        stringBuffer.append(dataBean.getFileId());
                        stringBuffer.append(",");
                    }
                    // Strips the trailing comma: ids 11 and 12 build "11,12," and are sent as
                    // "11,12".
                    circleSubmit(title,msg,stringBuffer.toString().substring(0, stringBuffer.length() - 1));
                } else if (circleBean.getCode() == 304) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    showToast(circleBean.getMessage());
                    closeLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("发送失败");
                closeLoading();
            }
        });
    }

    /**
     * Publishes with the uploaded file ids and leaves the fourth model argument empty. Any
     * exception while parsing or handling the response shows a data-error toast, and closeLoading
     * runs after every response.
     */
    private void circleSubmit(String title, String msg, String fileIds) {
        showLoading("发布中...");
        new CircleNet().circleSubmit(new CircleSendModel(title, msg, fileIds,""), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******发布动态******" + response.toString());
                try {
                    XTBaseBean xtBaseBean = GsonUtil.jsonToBean(response.toString(), XTBaseBean.class);
                    if (xtBaseBean.getCode() == 200) {
                        showToast("发布成功");
                        getActivity().finish();
                    } else if (xtBaseBean.getCode() == 304) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        showToast(xtBaseBean.getMessage());
                    }
                } catch (Exception e) {
                    showToast("数据异常");
                }
                closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("发送失败");
                closeLoading();
            }
        });
    }
}
