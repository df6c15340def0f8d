/*
 * Offers three kinds of post: article, photos and video. Article and photos open their editor
 * screens directly. Video first needs camera and microphone permission, then opens a 15-second
 * recorder. When recording finishes with a result, the recorded file's "url" is forwarded to the
 * video editor.
 */
package com.li.xtpa.activity.published;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberia.framework.permission.GfPermission;
import com.cyberia.framework.permission.listener.PermissionCallback;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.recorder.RecordConfig;
import com.li.xtpa.util.Logger;

import java.util.List;

/**
 * 发布 选择类型
 */
public class SelectTypeActivtiy extends BaseXdActivity {

    @BindView(R.id.select_video)
    Button selectVideo;
    @BindView(R.id.select_photography)
    Button selectPhotography;
    @BindView(R.id.select_article)
    Button selectArticle;

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("请选择", R.color.whitefff);
    }

    /**
     * Article opens its editor and closes this chooser. Photos leaves the chooser open, and video
     * only starts the permission request.
     */
    @OnClick({R.id.select_article, R.id.select_photography, R.id.select_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_article:
                startActivity(new Intent(this, ArticleActivity.class));
                finish();
                break;
            case R.id.select_photography:
                startActivity(new Intent(this, PhotoActivity.class));
                break;
            case R.id.select_video:
                // Asks for both permissions under request code 1001. Recording starts only from
                // the granted callback; a denial shows a toast and nothing more.
                GfPermission.with(this)
                        .setPermissions("录制视频需要相机和录音权限", 1001, CAMERA, RECORD_AUDIO)
                        .setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode, List<String> granters) {
                                recordVideo();
                            }

                            @Override
                            public void onPermissionDenied(int requestCode, List<String> deniders) {
                                MyApplication.showToast(getApplicationContext(), "录制视频需要相机和录音权限");
                            }
                        })
                        .request();
                break;
        }
    }

    /**
     * 视频录制
     */
    private void recordVideo() {
        // The maximum duration is 1000 * 15 = 15000 ms, which is 15 seconds. Request code 156 must
        // match the check in onActivityResult.
        RecordConfig.getInstance()
                .with(SelectTypeActivtiy.this)
                .setQuality(RecordConfig.Quality.QUALITY_480P)
                .setMaxDuration(1000 * 15)
                .setFocusMode(RecordConfig.FocusMode.FOCUS_MODE_CONTINUOUS_VIDEO)
                .obtainVideo(156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the recorder's request 156 is handled; the "url" extra is passed
        // on unchanged under the same key.
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            Logger.e(" data.getData().toString()==="+data.getStringExtra("url"));
            Intent intent = new Intent(this,VideoActivity.class);
            intent.putExtra("url",data.getStringExtra("url"));
            startActivity(intent);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_type;
    }
}
