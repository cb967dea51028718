/*
 * Measures, formats and clears the app's cache: a document download directory, an
 * image_manager_disk_cache directory, and Glide's memory and disk caches. getCacheSize sums the
 * two directories recursively and formats the total. clearAllCache deletes the directories'
 * contents and clears Glide's memory cache, but only on the main thread. It then clears Glide's
 * disk cache and reports completion through the listener. getInstance creates one instance lazily.
 */
package com.velderen.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理类
 */
public class CacheClearUtil {
    private static CacheClearUtil instance;
    /**
     * 清除磁盘缓存的监听器
     */
    public interface ClearDiskCacheListener{
        /**
         * Called after Glide's disk clear returns. When the clear was started from the main thread
         * this runs on a background thread; otherwise it runs on the caller's thread.
         */
        void onClearFinished();
    }
    /**
     * 递归获取文件夹大小
     * @param dir
     * @return
     */
    private  long calculateDirSize(File dir) {
        long dirSize = 0;
        // Files add their length and subdirectories recurse. An exception, such as iterating a
        // null listing for a missing or unreadable directory, is caught, and the sum gathered so
        // far in this directory is returned.
        try {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    dirSize += calculateDirSize(file);
                } else {
                    dirSize += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }
    /**
     * 获取缓存管理者
     * @return 缓存管理类
     */
    public static CacheClearUtil getInstance(){
        if(instance == null){
            instance = new CacheClearUtil();
        }
        return instance;
    }
    /**
     * 获取指定 格式化后 的文件大小
     *
     * @param sizeInByte 原始大小,以字节为单位
     * @return 格式化后的文件大小
     */
    private static String formatSize(double sizeInByte) {
        String result="";
        // Each step divides by 1024 and stops at the first unit whose value is below 1. For
        // example, 1,572,864 bytes is 1536 KB and 1.5 MB, which is under 1 GB, so it prints
        // "1.50MB". Below 1 KB the raw double is printed, such as "512.0Byte".
        double kb = sizeInByte / 1024;
        if (kb < 1) {
            result=sizeInByte+"Byte";
            return result;
        }
        double mb =kb /1024;
        if (mb < 1) {
            // Building the BigDecimal from Double.toString rounds the shortest printed decimal
            // half-up to two places, not the binary expansion.
            BigDecimal bdKB = new BigDecimal(Double.toString(kb));
            result=bdKB.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
            return result;
        }
        double gb =mb /1024;
        if (gb < 1) {
            BigDecimal bdMB = new BigDecimal(Double.toString(mb));
            result=bdMB.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
            return result;
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bdGB = new BigDecimal(Double.toString(gb));
            result = bdGB.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return result;
        }
        // Here the BigDecimal is built from the double itself, so its exact binary value is what
        // gets rounded.
        BigDecimal bdTB = new BigDecimal(tb);
        return bdTB.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
    }
    /**
     * 递归删除文件夹内容，deleteSelf为true时也删除自身
     */
    private void deleteRecursive(String dir, boolean deleteSelf) {
        if (!TextUtils.isEmpty(dir)) {
            try {
                File file = new File(dir);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // Each child recurses with deleteSelf true, so nested files and emptied
                    // subdirectories go too; deleteSelf only decides whether the top path itself
                    // is removed.
                    for (File file1 : files) {
                        deleteRecursive(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is deleted only if its re-read listing is empty, since
                        // File.delete does not remove a directory that still holds entries.
                        File[] files = file.listFiles();
                        if (files.length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception, such as a null listing, stops the deletion at that point and
                // leaves whatever remains on disk.
                e.printStackTrace();
            }
        }
    }
    /**
     * 清除内存缓存，不允许再子线程中执行
     * @param context
     */
    public void clearMemoryCache(Context context){
        try{

            // Glide's memory clear runs only when the caller is on the main thread; from any other
            // thread this method does nothing.
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(context).clearMemory();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 清除磁盘缓存，不能在主线程中执行。
     * @param context
     */
    public void clearDiskCache(final Context context, final ClearDiskCacheListener listener){
        try{
            // From the main thread the disk clear moves to a new thread, so the listener also runs
            // off the main thread and cannot touch views directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        listener.onClearFinished();
                    }
                }).start();
            }else{
                // Off the main thread the clear runs on the calling thread and the listener is called there.
                Glide.get(context).clearDiskCache();
                listener.onClearFinished();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获得缓存的大小
     * @param context
     * @return
     */
    public String getCacheSize(Context context){
        try {
            double fileSize = 0L;
            File imageDir = new File(FileUtils.getDocCacheDownDir().getAbsolutePath());
            fileSize =calculateDirSize(imageDir);
            File videoDir = new File(context.getCacheDir()+"/image_manager_disk_cache");
            // Both sizes are summed in bytes before formatting; if anything throws, an empty
            // string is returned instead.
            fileSize +=calculateDirSize(videoDir);


            return formatSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 清除所有的缓存
     * @param context
     */
    public void clearAllCache(Context context,ClearDiskCacheListener listener){
        String videoPath = context.getExternalCacheDir()+"/image_manager_disk_cache";
        String picPath = FileUtils.getDocCacheDownDir().getAbsolutePath();
        // Directories are emptied first, then Glide's memory and disk caches are cleared, so the
        // listener fires only after the disk clear.
        deleteRecursive(videoPath, true);
        deleteRecursive(picPath, true);
        clearMemoryCache(context);
        clearDiskCache(context, listener);
    }
}
