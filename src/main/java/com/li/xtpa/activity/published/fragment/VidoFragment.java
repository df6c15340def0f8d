/*
 * Publishes a video post in one of two modes, chosen by two tab buttons: record a clip with the
 * camera, or type a video link. selType holds the mode, and the tab handlers toggle which input is
 * visible. Recording first asks for camera and microphone permission, then launches the recorder.
 * Its result path is kept in staticVideoPath and shown as a thumbnail. On submit, a recorded clip
 * is uploaded and its file id submitted, while a link is submitted directly. Both paths end in
 * circleSubmit, where code 200 closes the screen and 304 opens login.
 */
package com.li.xtpa.activity.published.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.base.BaseFragment;
import com.cyberia.framework.permission.GfPermission;
import com.cyberia.framework.permission.listener.PermissionCallback;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.XTBaseBean;
import com.li.xtpa.bean.cirle.CircleBean;
import com.li.xtpa.net.CircleNet;
import com.li.xtpa.recorder.RecordConfig;
import com.li.xtpa.sendmodel.CircleSendModel;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VidoFragment extends BaseFragment {

    @BindView(R.id.article_tv_title)
    EditText articleTvTitle;
    @BindView(R.id.article_tv_msg)
    EditText articleTvMsg;
    @BindView(R.id.video_et_url)
    EditText mEtUrl;
    @BindView(R.id.iv_video_pre)
    ImageView ivVideoPre;
    @BindView(R.id.img_vedio_bf)
    ImageView imgBf;
    @BindView(R.id.img_vedio_tv)
    TextView tvVedio;
    @BindView(R.id.fl_video_pre)
    FrameLayout videoPre;
    @BindView(R.id.video_btn_one)
    TextView btnOne;
    @BindView(R.id.video_btn_two)
    TextView btnTwo;

    /**
     * Starts at 1 and changes only in the two tab handlers, which set it to 1 or 2.
     */
    private int selType = 1;
    /**
     * Set to true once the recorder returns a non-empty path.
     */
    boolean isVedio = false;
    /**
     * Overwritten on every successful recorder return, even with an empty value, and null until
     * the first one.
     */
    private String staticVideoPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vido;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves four views; the clicked view's id picks the branch.
     */
    @OnClick({R.id.vido_btn_ok, R.id.fl_video_pre, R.id.video_btn_one, R.id.video_btn_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vido_btn_ok:
                String title = articleTvTitle.getText().toString();
                String msg = articleTvMsg.getText().toString();
                // Same checks as the article form: only fully empty text is rejected, and the
                // title is checked first.
                if (TextUtils.isEmpty(title)) {
                    showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    showToast("内容不能为空");
                    return;
                }
                // 1: recorded video upload, 2: video URL
                if (selType == 1) {
                    // Checked here because switching to mode 1 does not require a recording to
                    // exist yet.
                    if (TextUtils.isEmpty(staticVideoPath)) {
                        showToast("视频地址丢失");
                        return;
                    }
                    List<String> mFileList = new ArrayList<>();
                    mFileList.add(staticVideoPath);
                    doUploadTest(title, msg, mFileList);
                }
                // A separate if rather than else; selType only ever holds 1 or 2, so at most one
                // branch runs.
                if (selType == 2) {
                    String url = mEtUrl.getText().toString();
                    if (TextUtils.isEmpty(url)) {
                        showToast("请输入URL地址");
                        return;
                    }
                    // The link goes in the url slot with an empty file id, and no upload happens.
                    circleSubmit(title, msg, "", url);
                }
                break;
            case R.id.fl_video_pre:
                // Asks for both permissions together under request code 1001. recordVideo runs
                // only from the granted callback, and a denial just shows a toast.
                GfPermission.with(this)
                        .setPermissions("录制视频需要相机和录音权限", 1001, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode, List<String> grantPermissions) {
                                recordVideo();
                            }

                            @Override
                            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                                MyApplication.showToast(getActivity().getApplicationContext(), "录制视频需要相机和录音权限");
                            }
                        })
                        .request();
                break;
            case R.id.video_btn_one:
                // Tab 1 hides the link field, shows the preview frame, and swaps the colors and
                // backgrounds so that tab 1 looks selected.
                selType = 1;
                mEtUrl.setVisibility(View.GONE);
                videoPre.setVisibility(View.VISIBLE);
                btnOne.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                btnTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.red_EC2300));
                btnOne.setBackgroundResource(R.drawable.vido_qiehuan_left_up);
                btnTwo.setBackgroundResource(R.drawable.vido_qiehuan_right_amxia);
                break;
            case R.id.video_btn_two:
                // Mirror of tab 1: shows the link field, hides the preview, and marks tab 2 as
                // selected.
                selType = 2;
                mEtUrl.setVisibility(View.VISIBLE);
                videoPre.setVisibility(View.GONE);
                btnOne.setTextColor(ContextCompat.getColor(getContext(), R.color.red_EC2300));
                btnTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                btnOne.setBackgroundResource(R.drawable.vido_qiehuan_left_amxia);
                btnTwo.setBackgroundResource(R.drawable.vido_qiehuan_right_up);
                break;
        }
    }

    //录制视频
    private void recordVideo() {
        // Clips are capped at 15000 ms (15 s); 156 is the request code that onActivityResult
        // checks.
        RecordConfig.getInstance().with(this)
                .setQuality(RecordConfig.Quality.QUALITY_480P) //视频质量
                .setMaxDuration(15000)  //最大录制时长
                .setFocusMode(RecordConfig.FocusMode.FOCUS_MODE_CONTINUOUS_VIDEO) //设置对焦模式，这里设置自动对焦
                .obtainVideo(156);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 156 with RESULT_OK is handled, so a cancelled recording keeps any earlier
        // path and preview.
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            //返回结果
            staticVideoPath = data.getStringExtra("url");
            Logger.e("staticVideoPath", staticVideoPath);
            // The preview and recorded state change only when a non-empty path came back.
            if (!TextUtils.isEmpty(staticVideoPath)) {
                //显示封面
                ivVideoPre.setImageBitmap(getVideoThumbnail(staticVideoPath, 260, 260, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
                //切换为已录制状态
                imgBf.setVisibility(View.VISIBLE);
                tvVedio.setVisibility(View.GONE);
                isVedio = true;
            }
        }
    }

    //获取视频缩略图
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) {
        // createVideoThumbnail takes a frame of the given kind, and extractThumbnail scales and
        // center-crops it to width by height, here 260 by 260. OPTIONS_RECYCLE_INPUT frees the
        // first bitmap, so only the cropped one is returned.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Uploads the single recorded file and submits the first returned file id. On code 200 the
     * loading indicator stays up and circleSubmit closes it. Parse or handling failures show a
     * data-error toast, and a missing first entry shows a send-failure toast; both close the
     * indicator.
     */
    private void doUploadTest(String title, String msg, List<String> mFileList) {
        showLoading("上传中...");
        CircleNet net = new CircleNet();
        net.doUpload(mFileList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i("******上传视频******" + response);
                try {
                    CircleBean circleBean = GsonUtil.jsonToBean(response, CircleBean.class);
                    if (circleBean.getCode() == 200) {
                        try {
                            // Only the first returned entry is used, matching the one-file list
                            // built in onViewClicked.
                            CircleBean.DataBean dataBean = circleBean.getData().get(0);
                            circleSubmit(title, msg, dataBean.getFileId(), "");
                        } catch (Exception e) {
                            showToast("发送失败");
                            closeLoading();
                        }
                    } else if (circleBean.getCode() == 304) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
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
     * Submit for both modes. fileId is the uploaded file id and url is the typed link; in each mode
     * exactly one of them is non-empty.
     */
    private void circleSubmit(String title, String msg, String fileId, final String url) {
        // The link mode reaches here without going through doUploadTest, so this is its only
        // loading indicator.
        showLoading("发布中...");
        new CircleNet().circleSubmit(new CircleSendModel(title, msg, fileId, url), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******发布动态******" + response.toString());
                // 200 finishes the host activity, 304 opens login and finishes, and any other code
                // shows the server message; closeLoading runs after each.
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
                showToast("发送失败");
                closeLoading();
            }
        });
    }
}
