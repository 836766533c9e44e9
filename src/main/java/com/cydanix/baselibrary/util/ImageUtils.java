/*
 * Crops a square out of a bitmap, encodes it as JPEG at quality 90 and writes it to a file named
 * by the current time in milliseconds under saveDir. When that is done the listener gets the
 * absolute path, or fail() if any step threw, on the calling thread.
 */
package com.cydanix.baselibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {
    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static String saveDir = Environment.getExternalStorageDirectory().toString() + "/Biological/compress";

    public interface ImageByteSaveListener {
        void success(String fileName);

        void fail();
    }

    /**
     * 从 (x, y) 处裁出边长为 size 的正方形, 压缩成 jpg 保存到 saveDir, 回调保存后的文件路径
     */
    public static void cropSquareToFile(Bitmap bitmap, int x, int y, int size, ImageByteSaveListener listener) {
        FileOutputStream fos = null;
        String path = null;
        try {
            // A square that runs past the bitmap edge throws, e.g. x = 50 and size = 100 on a
            // 120px wide bitmap (150 > 120); the catch below then leads to fail().
            Bitmap cut = Bitmap.createBitmap(bitmap, x, y, size, size);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            cut.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            // The path is set only after the write succeeded, so an exception thrown earlier
            // leaves it null.
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the stream is closed, so success() only ever gets a file whose write has
        // finished.
        if (path != null) {
            listener.success(path);
        } else {
            listener.fail();
        }
    }
}
