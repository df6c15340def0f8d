/*
 * Builds both file paths at construction and copies any missing asset there, so an IOException
 * from assets or storage surfaces from the constructor and the getters only return absolute paths
 * fixed at that time.
 */
package com.zalroTo.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线合成的资源文件：把 assets 里的文本模型 tts_text.dat 和发音人 voiceType（"F"、"X"）的声学模型
 * tts_speech_f.dat / tts_speech_x.dat 复制到应用存储的 tts 目录（已存在则不再复制）
 */
public class OfflineResource {

    private String textFilename;

    private String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = new File(context.getFilesDir(), "tts");
        dir.mkdirs();
        textFilename = copyAsset(context, dir, "tts_text.dat");
        // The voice type is lower-cased into the asset name, so "F" and "f" both give
        // tts_speech_f.dat.
        modelFilename = copyAsset(context, dir, "tts_speech_" + voiceType.toLowerCase() + ".dat");
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    private static String copyAsset(Context context, File dir, String name) throws IOException {
        File file = new File(dir, name);
        // A file that is already present is kept as it is and not compared with the asset, so a
        // later construction only does this existence check.
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
