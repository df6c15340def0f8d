/*
 * Lets the user pick up to nine images, enter a title and text, and publish them in two network
 * steps. The picked paths live in the grid adapter's list, and an empty string in that list stands
 * for the "add picture" tile. Tapping that tile opens the image picker, and the picker's result
 * replaces the adapter list. Pressing publish uploads the files first, then joins the returned
 * file ids and submits the post with them. A 304 code from either request sends the user to login
 * and closes this screen.
 */
package com.li.xtpa.activity.published;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.glide.GlideUtils;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.XTBaseBean;
import com.li.xtpa.bean.cirle.CircleBean;
import com.li.xtpa.net.CircleNet;
import com.li.xtpa.sendmodel.CircleSendModel;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 摄影
 */
public class PhotoActivity extends BaseXdActivity {
    @BindView(R.id.article_tv_title)
    EditText articleTvTitle;
    @BindView(R.id.article_tv_msg)
    EditText articleTvMsg;
    @BindView(R.id.photo_rv)
    RecyclerView photoRv;

    /**
     * Created in initView and filled in initData, so initData needs initView to have run first.
     */
    private PhotoAdapter photoAdapter;

    @Override
    public void initView() {
        photoAdapter = new PhotoAdapter(this);
        photoRv.setAdapter(photoAdapter);
        // Four columns per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        photoRv.setLayoutManager(layoutManager);
        displayBackButton(null);
        setCenterTitle("发布图片", R.color.whitefff);
        setMenuText("发布", R.color.white, 14, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = articleTvTitle.getText().toString();
                String msg = articleTvMsg.getText().toString();
                // Title and body are both required; each failed check shows a toast and stops
                // before any upload.
                if (TextUtils.isEmpty(title)) {
                    showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    showToast("内容不能为空");
                    return;
                }
                List<String> photoList = photoAdapter.getList();
                // The list always holds the placeholder while fewer than nine images are picked,
                // so a size of 1 means nothing was chosen. Two picks give ["a","b",""], size 3,
                // which passes; nine picks have no placeholder at all.
                if (photoList.size() > 1) {
                    // Works on a copy so that removing the placeholder does not change the list
                    // the grid is showing.
                    List<String> pictures = new ArrayList<>(photoList);
                    pictures.remove("");//去掉添加图片的占位
                    doUploadTest(title, msg, pictures);
                } else {
                    showToast("请先选择文件");
                }
            }
        });
    }

    @Override
    public void initData() {
        List<String> list = new ArrayList<>();
        // Starts the grid with only the add-picture tile.
        list.add("");
        photoAdapter.setList(list);
    }

    /**
     * The list passed in becomes the picker's preselection, so images picked earlier stay ticked
     * when the picker reopens.
     */
    private void selectPhoto(ArrayList<String> list) {
        Intent intent = new Intent(PhotoActivity.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", list);
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(intent, 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            // 获取选择的图片
            List<String> list = data.getStringArrayListExtra("select_result");
            // The placeholder tile is added back only while there is room for more images; at nine
            // picks the grid shows no add tile.
            if (list.size() < 9) {
                // 末尾添加选择按钮
                list.add("");
            }
            // setList copies the entries into the adapter's own list, so the picker's list is not
            // kept.
            photoAdapter.setList(list);
        }
    }


    /**
     * Sends the chosen files in one upload. On code 200 the loading indicator stays up, because
     * circleSubmit shows its own and closes it when the submit finishes.
     */
    private void doUploadTest(final String title, final String msg, List<String> imgPathList) {
        showLoading("上传中...");
        CircleNet circleNet = new CircleNet();
        circleNet.doUpload(
                imgPathList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i("******上传文件******" + response);
                        CircleBean circleBean = GsonUtil.jsonToBean(response, CircleBean.class);
                        if (circleBean.getCode() == 200) {
                            StringBuffer sb = new StringBuffer();
                            for (CircleBean.DataBean dataBean : circleBean.getData()) {
                                // Each id is followed by a comma, and the last character is cut
                                // afterwards. For ids 12 and 34 the buffer holds "12,34," and the
                                // value sent is "12,34".
                                sb.append(dataBean.getFileId()).append(",");
                            }
                            // 发送到服务端
                            circleSubmit(title, msg, sb.toString().substring(0, sb.length() - 1));
                        } else if (circleBean.getCode() == 304) {
                            startActivity(new Intent(con, LoginActivity.class));
                            finish();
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
     * Posts the title, text and comma-joined file ids, passing an empty string as the fourth model
     * argument. On success it shows a toast and closes the screen.
     */
    private void circleSubmit(String title, String msg, String id) {
        showLoading("发布中...");
        CircleNet circleNet = new CircleNet();
        CircleSendModel sendModel = new CircleSendModel(title, msg, id, "");
        circleNet.circleSubmit(
                sendModel,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.i("******发布动态******" + response.toString());
                        try {
                            XTBaseBean baseBeans = GsonUtil.jsonToBean(response.toString(), XTBaseBean.class);
                            if (baseBeans.getCode() == 200) {
                                showToast("发布成功");
                                PhotoActivity.this.finish();
                            } else if (baseBeans.getCode() == 304) {
                                startActivity(new Intent(con, LoginActivity.class));
                                finish();
                            } else {
                                showToast(baseBeans.getMessage());
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed shows a generic data-error toast
                            // instead of crashing. Loading is closed below in every case.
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    /**
     * Shows one grid tile per list entry. A tile with an empty entry opens the picker; a tile with
     * a path only shows the image.
     */
    class PhotoAdapter extends RecyclerView.Adapter {


        private List<String> list;
        private final Context mContext;

        public PhotoAdapter(Context mContext) {
            this.mContext = mContext;
            list = new ArrayList<>();
        }

        /**
         * this.list is set in the constructor and is never reassigned, so it is only cleared and
         * refilled. Callers such as onActivityResult may keep or change their own list afterwards.
         */
        public void setList(List<String> list) {
            if (this.list != null) {
                this.list.clear();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy; the publish handler and the tile click copy
         * it before removing anything.
         */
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
            // The text view is hidden on every tile.
            photoHolder.mTv.setVisibility(View.GONE);
            // An empty entry is the add-picture placeholder and shows the add icon; any other
            // entry is loaded as an image path.
            if (TextUtils.isEmpty(list.get(position))) {
                GlideUtils.getInstance().imageLoader(mContext, photoHolder.mImage, R.drawable.icon_addpic_unfocused, 0, 0);
            } else {
                GlideUtils.getInstance().imageLoader(mContext, photoHolder.mImage, list.get(position), 0, 0);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the placeholder tile reacts to clicks.
                    if (TextUtils.isEmpty(list.get(position))) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.addAll(list);
                        // Drops the last entry, which is where the placeholder is always added, so
                        // only real paths go to the picker as its preselection.
                        strings.remove(list.size() - 1);
                        selectPhoto(strings);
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

            PhotoHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
