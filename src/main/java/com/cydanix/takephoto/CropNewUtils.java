/*
 * Crops images in two ways and reports the result to a CropListener: an interactive square crop in
 * the Durban library started from an Activity, and a direct square crop of a Bitmap through
 * ImageUtils. cropImage stores the listener and starts Durban with request code 200. The Activity
 * must then pass the matching result Intent to handleCropResult, which sends the first output
 * path, or a failure, to the stored listener. autoCropImage is static, needs no instance and
 * reports straight to the listener it is given.
 */
package com.cydanix.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cydanix.baselibrary.util.ImageUtils;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

public class CropNewUtils {

    /**
     * The caller should check this code in onActivityResult before passing the Intent to
     * handleCropResult.
     */
    public static final int CROP_IMAGE_CODE = 200;
    public static String path = Environment.getExternalStorageDirectory().toString() + "/Biological";
    public static String Compress = "/compress";
    private Activity mActivity;
    private CropListener mListener;


    public CropNewUtils(Activity activity){
        this.mActivity = activity;
    }

    /**
     * Each call replaces the stored listener, so only the most recent caller receives the next
     * result.
     */
    public void cropImage(String imagePath, CropListener listener){
        this.mListener = listener;
        Durban.with(mActivity)
                // 设置要裁剪的图片.
                .inputImagePaths(imagePath)
                // 设置裁剪后的保存路径.
                .outputDirectory(path + Compress)
                // 设置图片最大的宽度和高度. （单位：px。默认：值取屏幕的宽、高的最小值。）
                .maxWidthHeight(1200, 1200)
                .aspectRatio(1.0f, 1)
                // 设置裁剪后的图片格式.
                .compressFormat(Durban.COMPRESS_PNG)
                // 设置图片的质量：1 ~ 100.（如果是png格式，此参数无效。）
                .compressQuality(90)
                .gesture(Durban.GESTURE_SCALE)
                .controller(
                        Controller.newBuilder()
                                // 显示或者隐藏控制View.
                                .enable(false)
                                // 是否显示旋转按钮.
                                .rotation(false)
                                // 旋转按钮的标题.
                                .rotationTitle(true)
                                // 是否显示缩放按钮.
                                .scale(true)
                                // 缩放按钮的标题.
                                .scaleTitle(true)
                                .build()
                )
                .requestCode(CROP_IMAGE_CODE)
                .start();
    }

    /**
     * cropImage must have run first on this instance; otherwise mListener is null. Only the first
     * returned path is used, which matches the single input path given to Durban.
     */
    public void handleCropResult(Intent data){
        ArrayList<String> imagePath = Durban.parseResult(data);
        if (imagePath.size() > 0){
            mListener.cropSucc(imagePath.get(0));
        }else{
            mListener.cropFail();
        }
    }

    /**
     * Passes the bitmap, x, y and size to ImageUtils.cropSquareToFile unchanged and turns its
     * success file name or failure into cropSucc or cropFail.
     */
    public static void autoCropImage(Bitmap bitmap, int x, int y, int size, CropListener listener){
        ImageUtils.cropSquareToFile(bitmap, x, y, size, new ImageUtils.ImageByteSaveListener() {
            @Override
            public void success(String fileName) {
                listener.cropSucc(fileName);
            }

            @Override
            public void fail() {
                listener.cropFail();
            }
        });
    }

    /**
     * If the folder does not exist, it is created and nothing is deleted. Otherwise every file
     * inside it is deleted recursively, but the subfolders themselves are kept.
     */
    private void deleteCropFile(File file){
        if (!file.exists()){
            file.mkdirs();
            return;
        }

        if (file != null && file.exists() && file.isDirectory()){
            for (File f : file.listFiles()){
                if(f.isFile()){
                    f.delete();
                }else if (f.isDirectory()){
                    deleteCropFile(f);
                }
            }
        }

    }


    /**
     * 裁剪后的回调接口
     */
    public interface CropListener{
        void cropStart();
        void cropSucc(String result);
        void cropFail();
    }

}
