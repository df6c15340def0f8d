/*
 * Builds and caches the app's storage folder layout: a root folder xtpa with cache, images,
 * download, book and video subfolders, on external storage when it is mounted and on the data
 * directory otherwise. The public getters call initFileDir lazily on first use. That method checks
 * free space, creates any missing folders and stores their paths in static fields shared by all
 * callers. Other helpers measure free space, empty the root recursively, and test whether a named
 * file exists in the download or book folder, some with an exact byte length.
 */
package com.li.xtpa.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;

/**
 * 专门处理与文件有关的类
 */
public class FileUtil {

    /**
     * Threshold in megabytes, compared against getFreeSpace(); below it initFileDir shows a toast
     * and creates no folders.
     */
    private final static int MIN_FREE_SPACE = 100;  //最小存储空间(如果空间不足100M提示)
    private final static String DOWNLOAD_ROOT_DIR = "xtpa";  //根目录
    private final static String DOWNLOAD_IMAGE_DIR = "images";//图片目录
    private final static String DOWNLOAD_FILE_DIR = "download";//文件存储目录
    private final static String DOWNLOAD_BOOK_FILE_DIR = "book";//图书本地下载地址
    private final static String DOWNLOAD_VIDEO_FILE_DIR = "video"; // 视频本地地址

    /**
     * Cached paths set by initFileDir; each stays null until that method reaches its assignment,
     * and the getters use null to decide whether to initialise.
     */
    private static String downloadRootDir = null;
    private static String imageDownloadDir = null;
    private static String fileDownloadDir = null;
    private static String downloadBookRootDir = null;
    private static String downloadVideoRootDir = null;

    private static String cacheDownloadDir = null;
    private static String CACHE_DIR = "cache";//缓存目录

    /**
     * 不能实例化
     */
    private FileUtil() {
        throw new UnsupportedOperationException("StrUtil cannot be instantiated");
    }

    /**
     * 判断SD卡是否可以
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // Any exception from the state query is printed and treated as unavailable, so callers
        // fall back to the data directory.
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到可用空间 (单位M)
     */
    public static int getFreeSpace() {
        StatFs statfs;
        // Measures the same volume that initFileDir will choose, so the space check applies where
        // the folders are created.
        if (isSDCardAvailable()) {
            statfs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
        } else {
            statfs = new StatFs(Environment.getDataDirectory().getPath());
        }
        // getAvailableBytes is used only on releases newer than JELLY_BEAN_MR2; for example,
        // 524288000 bytes / 1048576 gives 500. The cast truncates, so 99.9 MB becomes 99.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return (int) (statfs.getAvailableBytes() / (1024 * 1024));
        } else {
            long blockSize = statfs.getBlockSize();
            long blocks = statfs.getAvailableBlocks();
            // The product is computed in long before widening to double; 25600 blocks of 4096
            // bytes is 104857600 bytes, which gives 100.
            double availableSpare = blocks * blockSize;
            availableSpare = availableSpare / 1024 / 1024;
            return (int) availableSpare;
        }
    }

    /**
     * 得到下载的根目录
     *
     * @return
     */
    public static String getDownloadRootDir(Context context) {
        // While no root has been stored, every call retries initFileDir, including after a
        // low-space return, which shows the toast again and returns null.
        if (downloadRootDir == null) {
            initFileDir(context);
        }
        return downloadRootDir;
    }

    /**
     * 图片下载地址
     *
     * @param context
     * @return
     */
    public static String getImageDownloadDir(Context context) {
        // Keyed on the root, not on this field, so once the root is set no retry happens even if
        // imageDownloadDir was never assigned.
        if (downloadRootDir == null) {
            initFileDir(context);
        }
        return imageDownloadDir;
    }

    /**
     * 得到下载文件地址
     *
     * @param context
     * @return
     */
    public static String getFileDownloadDir(Context context) {
        if (downloadRootDir == null) {
            initFileDir(context);
        }
        return fileDownloadDir;
    }

    /**
     * 得到图书本地下载地址
     *
     * @param context
     * @return
     */
    public static String getBokFileDownload(Context context) {
        // Unlike the root-keyed getters, this retries initialisation whenever the book path itself
        // is still null.
        if (downloadBookRootDir == null) {
            initFileDir(context);
        }
        return downloadBookRootDir;
    }

    /**
     * 得到视频本地存储地址
     *
     * @param context
     * @return
     */
    public static String getVideoFileDownload(Context context) {
        if (downloadVideoRootDir == null) {
            initFileDir(context);
        }
        return downloadVideoRootDir;
    }

    /**
     * 得到缓存区域
     *
     * @param context
     * @return
     */
    public static String getCacheDownloadDir(Context context) {
        if (downloadRootDir == null) {
            initFileDir(context);
        }
        return cacheDownloadDir;
    }

    /**
     * 清除所有下载文件
     *
     * @return
     */
    public static boolean clearDownloadFile() {
        boolean result = true;
        try {
            // If initialisation never ran, downloadRootDir is null, the File constructor throws,
            // and the result is false.
            deleteFile(new File(downloadRootDir));
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 删除文件或文件夹下面所有的文件
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file != null) {
            try {
                if (!file.isDirectory()) {
                    // The boolean from delete() is not checked, so true only means no exception
                    // was thrown at this level.
                    file.delete();
                } else {
                    // Directories are emptied recursively but not removed themselves. A null
                    // listing throws inside the try and gives false. Results of the nested calls
                    // are not used, so failures deeper down do not change this level's result.
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    private static void initFileDir(Context context) {

        //根目录的相对路径
        String relPath = File.separator + DOWNLOAD_ROOT_DIR + File.separator;
        //各子目录的相对路径
        String relImagePath = relPath + DOWNLOAD_IMAGE_DIR + File.separator;
        String relBookPath = relPath + DOWNLOAD_BOOK_FILE_DIR + File.separator;
        String relVideoPath = relPath + DOWNLOAD_VIDEO_FILE_DIR + File.separator;
        String relFilePath = relPath + DOWNLOAD_FILE_DIR + File.separator;
        String relCachePath = relPath + CACHE_DIR + File.separator;
        try {
            // Space is checked before anything is created; the early return leaves every cached
            // path unchanged.
            int space = FileUtil.getFreeSpace();
            if (space < MIN_FREE_SPACE) {
                //存储空间不足
                Toast.makeText(context.getApplicationContext(), "Device Storage Is Not Enough...", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            File dirRoot = null;
            if (FileUtil.isSDCardAvailable()) {
                dirRoot = Environment.getExternalStorageDirectory();
            } else {
                dirRoot = Environment.getDataDirectory();
            }

            //根目录
            File rootFile = new File(dirRoot.getAbsolutePath() + relPath);
            // Each path is the volume path plus a relative part, e.g. external storage path +
            // "/xtpa/images/". The result of mkdirs is not checked, so a path is stored even if
            // the folder could not be made.
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // The root is stored first; if a later step throws, the root is set while later fields
            // stay null, and the root-keyed getters will not retry.
            downloadRootDir = rootFile.getPath();
            // 临时缓存
            File cacheFile = new File(dirRoot.getAbsolutePath() + relCachePath);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            cacheDownloadDir = cacheFile.getPath();
            //图片存放的地址
            File imageFile = new File(dirRoot.getAbsolutePath() + relImagePath);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
            imageDownloadDir = imageFile.getPath();

            //文件存放的地址
            File fileFile = new File(dirRoot.getAbsolutePath() + relFilePath);
            if (!fileFile.exists()) {
                fileFile.mkdirs();
            }
            fileDownloadDir = fileFile.getPath();

            //本地图书下载路径
            File bookFile = new File(dirRoot.getAbsolutePath() + relBookPath);
            if (!bookFile.exists()) {
                bookFile.mkdirs();
            }
            downloadBookRootDir = bookFile.getPath();

            //本地视频下载文件路径
            File videoFile = new File(dirRoot.getAbsolutePath() + relVideoPath);
            if (!videoFile.exists()) {
                videoFile.mkdirs();
            }
            downloadVideoRootDir = videoFile.getPath();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否是完整的文件
     *
     * @param name
     * @param size
     * @return
     */
    public static boolean isFileFullExist(Context context, String name, long size) {

        // Exact length match, so a partial file with fewer bytes counts as absent. There is no try
        // here, so a null name throws to the caller.
        File file = new File(getFileDownloadDir(context), name);
        if (!file.exists()) {
            return false;
        }
        if (file.length() == size) {
            return true;
        }
        return false;

    }

    /**
     * 判断本地是否存在文件
     *
     * @param context
     * @param url
     * @param size
     * @return
     */
    public static boolean isFileBookExist(Context context, String url, long size) {
        try {
            // Same exact-length test against the book folder, but any exception returns false.
            File file = new File(getBokFileDownload(context), url);
            if (!file.exists()) {
                return false;
            }
            // Logger.i prints nothing while Logger.IsDebug is false.
            Logger.i("size=" + file.length());
            if (file.length() == size) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断Url
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean isFileBookUrlExist(Context context, String url) {
        try {
            // Checks existence only, with no size test; exceptions return false.
            File file = new File(getBokFileDownload(context), url);
            if (!file.exists()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

}
