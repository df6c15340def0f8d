package com.li.xtpa.recorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 视频录制的设置：with(...) 之后 obtainVideo(requestCode) 打开 RecorderActivity，
 * 结果 RESULT_OK 时视频路径在 extra "url" 中
 */
public class RecordConfig {

    /** 视频质量，值为系统相机的 MediaStore.EXTRA_VIDEO_QUALITY（1 为高质量，0 为低质量） */
    public enum Quality {
        QUALITY_480P(1);

        final int cameraQuality;

        Quality(int cameraQuality) {
            this.cameraQuality = cameraQuality;
        }
    }

    public enum FocusMode {
        FOCUS_MODE_CONTINUOUS_VIDEO
    }

    private Activity activity;

    private Fragment fragment;

    private Quality quality = Quality.QUALITY_480P;

    private int maxDuration;

    public static RecordConfig getInstance() {
        return new RecordConfig();
    }

    public RecordConfig with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RecordConfig with(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public RecordConfig setQuality(Quality quality) {
        this.quality = quality;
        return this;
    }

    /** 最长录制时间，毫秒 */
    public RecordConfig setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    /** 系统相机录像时自己连续对焦，无需另行设置 */
    public RecordConfig setFocusMode(FocusMode focusMode) {
        return this;
    }

    public void obtainVideo(int requestCode) {
        Intent intent = new Intent(fragment != null ? fragment.getContext() : activity, RecorderActivity.class)
                .putExtra("quality", quality.cameraQuality)
                .putExtra("maxDuration", maxDuration);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
