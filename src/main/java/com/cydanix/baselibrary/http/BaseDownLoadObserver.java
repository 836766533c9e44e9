/*
 * Consumes one ResponseBody emission by writing it to a file under saveDir, then reports integer
 * percentages, the saved path or a failure message through the abstract callbacks. onSubscribe
 * keeps the Disposable. When a context is set and the network check fails, it cancels at once;
 * otherwise it shows a blocking loading dialog, which onError and onComplete close. Network errors
 * reach onFail with NetException's message, optionally after a dialog. Stream and file errors
 * reach onFail with a fixed text and no dialog.
 */
package com.cydanix.baselibrary.http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cydanix.baselibrary.util.NetWorkUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

/**
 * 文件下载
 *
 */
public abstract class BaseDownLoadObserver implements Observer<ResponseBody> {
    private final static String TAG = "BaseObserver";
    /**
     * Set in onSubscribe; cancle dereferences it, so calling cancle before subscription throws
     * NullPointerException.
     */
    private Disposable mDisposable;
    private Gson gson = new Gson();
    private Context mContext;
    /**
     * When false, errors skip the dialog but still reach onFail.
     */
    private boolean mLastShow = true;
    /**
     * Static and shared by all instances; it is computed once, when the class is first loaded.
     */
    public static String saveDir = Environment.getExternalStorageDirectory().toString() + "/Biological/file";
    private BasePopupView myDialog;
    /**
     * Used when setFileName is never called or gets an empty name; an existing file with the same
     * name is overwritten, since saveFile resizes it and writes from offset 0.
     */
    private String mFileName = "temp";

    public abstract void onStartDownload();

    public abstract void onProgress(int progress);

    public abstract void onFinishDownload(String filePath);

    public abstract void onFail(String errorMsg);

    public BaseDownLoadObserver() {
    }

    public BaseDownLoadObserver(Context context) {
        this.mContext = context;
    }

    public BaseDownLoadObserver(Context context, boolean mLastShow) {
        this.mContext = context;
        this.mLastShow = mLastShow;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        // Without a context the network check is skipped, and the loading dialog is not shown
        // either.
        if (null != mContext && !NetWorkUtils.isNetworkConnected(mContext)) {
            showError("网络不可用");
            cancle();
            return;
        }
        showWaitingDialog();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // The whole body is written on the thread delivering onNext, so onFinishDownload or onFail
        // fires before onComplete closes the dialog.
        saveFile(responseBody);
    }

    @Override
    public void onError(Throwable e) {
        hintWaitingDialog();
        showError(new NetException(e).getErrorMsg());
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
    }

    private void showError(String errorMsg) {
        if (null != mContext && mLastShow) {
            DialogUtils.getInstance(mContext).setTitle("温馨提示").setContent(errorMsg)
                    .setComfirmListener("确定", (view) -> {
                        view.dismiss();
                    }).bulid().showCenterDialog();
        }
        onFail(errorMsg);
    }


    //取消Http
    public void cancle() {
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if (null == mContext) {
            return;
        }
        myDialog = DialogUtils.getInstance(mContext).setTitle("加载中").setCanDismiss(false).bulid().showLoadingDialog();
    }

    private void hintWaitingDialog() {
        if (null != myDialog) {
            myDialog.dismiss();
        }
    }

    public void setFileName(String fileName) {
        // Null or empty names are ignored and the previous name is kept.
        if (TextUtils.isEmpty(fileName))
            return;
        mFileName = fileName;
    }

    private void saveFile(ResponseBody body) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        RandomAccessFile savedFile = null;
        File file = null;
        try {
            long total = body.contentLength();
            is = body.byteStream();
            // 随机访问文件，可以指定断点续传的起始位置
            file = new File(saveDir, mFileName);
            File dir = new File(saveDir);
            if (!dir.exists())
                dir.mkdirs();
            savedFile = new RandomAccessFile(file, "rwd");
            // The file is pre-sized to the content length, so length() below is the expected
            // total, not the bytes written so far. An unknown length (-1) empties the file, which
            // then grows with each write.
            savedFile.setLength(Math.max(total, 0)); // 设置本地文件长度
            savedFile.seek(0);
            long sum = 0;
            int lastProgress = 0;
            // Each read fills at most 2048 bytes; the loop ends when the stream returns -1.
            while ((len = is.read(buf)) != -1) {
                savedFile.write(buf, 0, len);
                sum += len;
                // With a known length of 10000 bytes, the first 2048-byte chunk gives sum 2048 and
                // progress 20. With an unknown length, the file length equals sum after each
                // write, so progress is 100 on every pass and is reported only once.
                int progress = (int) (sum * 100 / savedFile.length());
                // Zero percent is never reported, and repeats from small chunks are suppressed;
                // lastProgress is updated even when nothing was reported.
                if (progress > 0 && progress != lastProgress) {
                    onProgress(progress);
                }
                lastProgress = progress;
            }
            // Reached only if every read and write succeeded.
            onFinishDownload(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the copy ends here, including an unopenable target file; unlike
            // showError, no dialog is shown.
            onFail("下载失败");
        } finally {
            // Both handles are closed whether the copy succeeded or failed.
            try {
                if (savedFile != null) {
                    savedFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
