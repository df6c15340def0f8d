/*
 * Publishes a recorded video with a title and text. The video path arrives in the "url" intent
 * extra and is shown as a preview thumbnail. Publishing uploads the single file first, then
 * submits the post with the first file id the server returns. A 304 code from either request sends
 * the user to login and closes this screen.
 */
package com.li.xtpa.activity.published;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import org.json.JSONObject;

/**
 * 视频
 */
public class VideoActivity extends BaseXdActivity {

    @BindView(R.id.article_tv_title)
    EditText articleTvTitle;
    @BindView(R.id.article_tv_msg)
    EditText articleTvMsg;
    @BindView(R.id.iv_video_pre)
    ImageView ivVideoPre;
    /**
     * Read from the intent at the end of initView; initData and the publish button both need it to
     * be set by then.
     */
    private String staticVideoPath;//视频地址

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("发布视频", R.color.whitefff);
        setMenuText("发布", R.color.white, 14, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = articleTvTitle.getText().toString();
                String msg = articleTvMsg.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    showToast("内容不能为空");
                    return;
                }
                // A missing path stops publishing with a toast, so no upload is attempted without
                // a file.
                if (TextUtils.isEmpty(staticVideoPath)) {
                    showToast("视频地址丢失");
                    return;
                }

                List<String> videoList = new ArrayList<>();
                videoList.add(staticVideoPath);
                doUploadTest(title, msg, videoList);
            }
        });
        staticVideoPath = getIntent().getStringExtra("url");
    }

    @Override
    public void initData() {
        Logger.i("-----" + staticVideoPath);
        if (!TextUtils.isEmpty(staticVideoPath)) {
            // The preview is 13 * 20 = 260 pixels in both width and height.
            ivVideoPre.setImageBitmap(getVideoThumbnail(staticVideoPath, 13 * 20, 13 * 20, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
        }
    }


    /**
     * 获取视频缩略图
     */
    private Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = null;
        // 创建视频缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        // Crops and scales the frame to the requested size. OPTIONS_RECYCLE_INPUT lets the
        // full-size frame be recycled, so only the returned bitmap may be used.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    /**
     * 上传视频，成功后发布
     */
    private void doUploadTest(final String title, final String msg, List<String> imgPathList) {
        showLoading("上传中...");
        CircleNet circleNet = new CircleNet();
        circleNet.doUpload(
                imgPathList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i("******上传视频******" + response);
                        try {
                            CircleBean circleBean = GsonUtil.jsonToBean(response, CircleBean.class);
                            // On code 200 the upload's loading indicator is left up, because
                            // circleSubmit shows its own and closes it.
                            if (circleBean.getCode() == 200) {
                                try {
                                    // Only the first returned file id is used, since a single file
                                    // was uploaded. An empty or missing data list throws here and
                                    // is reported as a send failure.
                                    circleSubmit(title, msg, circleBean.getData().get(0).getFileId());
                                } catch (Exception e) {
                                    showToast("发送失败");
                                    closeLoading();
                                }
                            } else if (circleBean.getCode() == 304) {
                                startActivity(new Intent(con, LoginActivity.class));
                                finish();
                            } else {
                                showToast(circleBean.getMessage());
                                closeLoading();
                            }
                        } catch (Exception e) {
                            showToast("数据异常");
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
     * Sends the title, text and file id, with an empty string as the fourth model argument. On
     * code 200 it shows a toast and closes the screen. Unlike the upload step, a parse failure
     * here is not caught.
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
                        XTBaseBean baseBeans = GsonUtil.jsonToBean(response.toString(), XTBaseBean.class);
                        if (baseBeans.getCode() == 200) {
                            showToast("发布成功");
                            VideoActivity.this.finish();
                        } else if (baseBeans.getCode() == 304) {
                            startActivity(new Intent(con, LoginActivity.class));
                            finish();
                        } else {
                            showToast(baseBeans.getMessage());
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
        return R.layout.activity_video;
    }
}
