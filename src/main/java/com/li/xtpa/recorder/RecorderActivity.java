package com.li.xtpa.recorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.li.xtpa.util.FileUtil;

import java.io.File;

/**
 * 请系统相机录像到 FileUtil 视频目录下的新文件，RESULT_OK 时把该路径放在 extra "url" 中返回
 */
public class RecorderActivity extends Activity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("url");
            return;
        }
        path = new File(FileUtil.getVideoFileDownload(this), "VID_" + System.currentTimeMillis() + ".mp4").getPath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)))
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("maxDuration", 0) / 1000)
                .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getIntExtra("quality", 1));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("url", path));
        }
        finish();
    }
}
