/*
 * Static file helpers built on SDUtils. They resolve a storage root once and cache it, build app
 * subdirectories under it and under the external cache dir, and report free and total space of the
 * root's partition. They also produce MD5-based file names, timestamps, extensions and readable
 * sizes. The space helpers share getStorageRoot and treat a missing root, or a partition that
 * reports zero total space, as unavailable.
 */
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
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * This is a quarter of the heap limit the runtime reports; for example, a 256 MB limit gives
     * 64 MB.
     */
    public static final int memoryCacheSize = maxMemory / 4;

    /**
     * Both are cached after the first successful lookup; while null they are looked up again on
     * the next call.
     */
    private static String rootDir = null;
    private static String externalCacheDir = null;

    public static long getAvailableSize(File file){
        StatFs st=new StatFs(file.getPath());
        long blockSize;
        long availableBlocks;
        // Below API 18 StatFs has only the int getters, so those are used there. Free bytes are
        // the available block count times the block size.
        if(android.os.Build.VERSION.SDK_INT<18){
            blockSize=st.getBlockSize();
            availableBlocks=st.getAvailableBlocks();
        }else{
            blockSize=st.getBlockSizeLong();
            availableBlocks=st.getAvailableBlocksLong();
        }
        return availableBlocks*blockSize;
    }
    public static String generateFileName(String link, String extName){
        // The name is the MD5 of the link plus the extension, so a given link always yields the
        // same file name.
        String filename = EncrptUtils.md5(link);
        return filename + "." + extName;
    }
    public static String getCurrentTimeString(){
        long millisTimes = System.currentTimeMillis();
        // Every field is dash-separated, so the result has no spaces or colons and fits in a file
        // name.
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
        // Resolved from the application context; a null result is resolved again on the next call.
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
        // Looked up only while the SD card reports mounted; before then it stays null and is
        // retried on later calls.
        if (externalCacheDir == null && isSdCardMounted()) {
            externalCacheDir = MainApp.getInstance2().getExternalCacheDir().getPath();
        }
        return externalCacheDir;
    }

    /**
     * 文件扩展名
     *
     * @param lowerCase 是否转为小写
     * @return 不带点的扩展名, 没有扩展名时为空串
     */
    public static String getFileType(String path, boolean lowerCase) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        // Only the last dot of the name part counts, so "a.tar.gz" gives "gz", ".nomedia" gives
        // "nomedia", a trailing dot gives "", and dots in directory names are ignored.
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        // Locale.US keeps lowercasing free of locale rules such as the Turkish dotless i.
        return lowerCase ? ext.toLowerCase(Locale.US) : ext;
    }

    /** 字节数转为可读文本, 如 1.5 MB */
    public static String formatSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides until the value is under 1024 or the unit reaches TB. For example, 1,572,864
        // becomes 1536, then 1.5 at unit index 1, printed as "1.5 MB". Anything past 1024 TB stays
        // in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    private static File getStorageRoot() {
        String root = getRootDir();
        return TextUtils.isEmpty(root) ? null : new File(root);
    }

    /** 存储根目录所在分区的剩余空间, 不可用时为 null */
    public static String getFreeSpaceText() {
        File root = getStorageRoot();
        // A zero total space is treated as an unavailable partition, so null is returned rather
        // than "0 B".
        return root == null || root.getTotalSpace() == 0 ? null : formatSize(getAvailableSize(root));
    }

    /** 存储根目录所在分区的总空间, 不可用时为 null */
    public static String getTotalSpaceText() {
        File root = getStorageRoot();
        return root == null || root.getTotalSpace() == 0 ? null : formatSize(root.getTotalSpace());
    }

    /** 已用空间占总空间的比例 (0~1) */
    public static float getSpaceRatio() {
        File root = getStorageRoot();
        if (root == null || root.getTotalSpace() == 0) return 0f;
        long total = root.getTotalSpace();
        // Used space divided by total; for example, 64 GB total with 16 GB free gives 0.75.
        return (float) (total - getAvailableSize(root)) / total;
    }
}
