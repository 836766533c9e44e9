/*
 * Compresses one image file with the Luban library into a fixed folder on external storage and
 * reports the result through a small two-method listener. The short overload calls the full one
 * with an ignore size of 900. The full overload gets the target folder from getCompressPath, which
 * creates the folder if it is missing. Luban's success callback passes the compressed file to
 * onSuccess, and any error calls onFail; onStart is not passed on.
 */
package com.cydanix.takephoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class CompressUtils {

    public static String path = Environment.getExternalStorageDirectory().toString() + "/Biological";
    public static String Compress = "/compress";


    public static void compressFile(Context context, File file, final CompressListener listener){
        // 900 is passed to Luban as the size below which an image is left uncompressed.
        compressFile(context, file, 900, listener);
    }

    public static void compressFile(Context context, File file, int igNoreSize, final CompressListener listener){
        String targetDir = getCompressPath();
        Luban.with(context)
                .load(file)//传入要压缩的图片
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The source path is ignored, so every output name is the current time in
                        // milliseconds plus ".jpg".
                        return System.currentTimeMillis()+".jpg";//压缩后的返回
                    }
                })
                .ignoreBy(igNoreSize) //不进行压缩的图片大小
                .setFocusAlpha(false)//设置压缩后是否保留透明通道
                .setTargetDir(targetDir) //压缩后图片保存的路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        listener.onFail();
                    }
                }).launch();
    }


    public static String getCompressPath(){
        String targetDir = path + Compress;
        File targetDirFile = new File(targetDir);
        // The result of mkdirs is not used. It returns false both when the folder already exists
        // and when it cannot be created, so neither case stops the method.
        if (targetDirFile.mkdirs()){

        }
        return targetDir;
    }


    /**
     * The caller receives either the compressed file or a plain failure signal with no cause
     * attached.
     */
    public interface CompressListener{
        void onSuccess(File file);
        void onFail();
    }

}
