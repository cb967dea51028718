package com.velderen.utils;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.edu.viewlibrary.utils.EncrptUtils;
import com.edu.viewlibrary.utils.SDUtils;
import com.velderen.MainApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtils extends SDUtils {
    /**
     * maxMemory can exceed Integer.MAX_VALUE when unbounded; the int cast would then give a wrong
     * value.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit, for example 64 MB for a 256 MB limit.
     */
    public static final int memoryCacheSize = maxMemory / 4;

    private static String rootDir = null;
    private static String externalCacheDir = null;

    public static long getAvailableSize(File file){
        StatFs st=new StatFs(file.getPath());
        long blockSize;
        long availableBlocks;
        // Before API 18 only the int-returning StatFs methods exist; the long versions avoid
        // overflow on large volumes.
        if(android.os.Build.VERSION.SDK_INT<18){
            blockSize=st.getBlockSize();
            availableBlocks=st.getAvailableBlocks();
        }else{
            blockSize=st.getBlockSizeLong();
            availableBlocks=st.getAvailableBlocksLong();
        }
        // Bytes free to the app, for example 1000 blocks of 4096 bytes gives 4096000.
        return availableBlocks*blockSize;
    }
    public static String generateFileName(String link, String extName){
        // Names are derived from the link hash, so the same link always maps to the same file name
        // and extension.
        String filename = EncrptUtils.md5(link);
        return filename + "." + extName;
    }
    public static String getCurrentTimeString(){
        long millisTimes = System.currentTimeMillis();
        // Dashes instead of colons keep the result usable as a file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        Date nowDate = new Date(millisTimes);
        return formatter.format(nowDate);

    }

    /**
     * 获取文件储存的根目录
     *
     * @return 文件储存根路径
     */
    public static String getRootDir() {
        // Resolved once and cached; later storage changes are not picked up.
        if (rootDir == null)
            rootDir = getStorageRootPath(MainApp.getInstance2());
        return rootDir;
    }

    /**
     * 获取视频缓存
     *
     * @return 根目录/edu/video_cache
     */
    public static File getVideoCacheDir() {
        return makeDirs(getRootDir() + File.separator + "edu/video_cache");
    }

    /**
     * 获取下载的视频存放地址
     *
     * @return
     */
    public static File getVideoDownloadDir() {
        return makeDirs(getRootDir() + File.separator + "edu/video_cache/down");
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 删除文件是否成功,如果路径为空或文件不存在返回true,如果是文件夹返回false
     */
    public static boolean deleteFile(String path) {
        // Returns true for an empty path or a missing file, false for a directory.
        boolean state = true;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                } else {
                    return false;
                }
            }
        }
        return state;
    }

    /**
     * 获取文档缓存
     *
     * @return 根目录/edu/docu_cache/down
     */
    public static File getDocCacheDownDir() {
        return makeDirs(getRootDir() + File.separator + "edu/docu_cache/down");
    }

    /**
     * 获取图片存放路径
     * @return
     */
    public static File getPictureDir(){
        return makeDirs(getExternalCachePath() + File.separator + "picture");
    }

    /**
     * 获取缓存目录
     *
     * @return
     */
    private static String getExternalCachePath() {
        // Stays null when no SD card is mounted, so getPictureDir then builds a path starting with
        // "null".
        if (externalCacheDir == null && isSdCardMounted()) {
            externalCacheDir = MainApp.getInstance2().getExternalCacheDir().getPath();
        }
        return externalCacheDir;
    }
}
