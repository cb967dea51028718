package com.edu.viewlibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 存储与文件检查；com.velderen.utils.FileUtils继承本类的静态方法
 */
public class SDUtils {

    protected SDUtils() {
    }

    /** 同isFileAvailable：可播放/可读的文件 */
    public static boolean a(String path) {
        return isFileAvailable(path);
    }

    /** 路径存在（文件或目录） */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 存在、可读且非空的文件 */
    public static boolean isFileAvailable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用存储根目录：外部存储挂载时为应用专属外部目录，否则为内部files目录
     */
    public static String getStorageRootPath(Context context) {
        File dir = isSdCardMounted() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** 创建目录（含父目录）并返回 */
    public static File makeDirs(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            EduLog.logErrorTag("SDUtils", "mkdirs failed: " + path);
        }
        return dir;
    }
}
