/*
 * Asks the system media scanner to index a saved image so galleries can list it. getInstance
 * shares one instance built from the first context passed in. scanJPG chooses the mechanism by API
 * level: on KitKat or newer it opens a scanner connection, scans once connected and disconnects
 * when done; on older versions it sends the scan-file broadcast.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

public class MediaSave {
    public static final String JPG_MIME = "image/jpeg";
    private Context mContext;
    private MediaSave(Context context) {
        mContext = context;
    }
    private static MediaSave saver;
    /**
     * Once the instance exists, any context passed later is ignored.
     */
    public static MediaSave getInstance(Context context) {
        if(saver==null) {
            saver = new MediaSave(context);
        }
        return saver;
    }

    public void scanJPG(String path) {
        //判断是否为kitkat或者更高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scanFiles(path, JPG_MIME);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    }

    public void scanFiles(String path, String mimetype) {
        // Each call builds a new scanner with its own connection, so separate scans never share
        // path or type fields.
        new MediaScanner(mContext).scanFiles(path, mimetype);
    }

    class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection conn = null;
        private String mimeType;
        private String path;

        public MediaScanner(Context context) {
            conn = new MediaScannerConnection(context, this);
        }

        /**
         * The fields are set before connect because onMediaScannerConnected reads them later, in a
         * callback.
         */
        public void scanFiles(String _path, String _mimeType) {
            mimeType = _mimeType;
            path = _path;
            conn.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            conn.scanFile(path, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The connection serves a single file, so it is closed as soon as that scan completes.
            conn.disconnect();
        }
    }
}
