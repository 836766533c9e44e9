/*
 * Stand-in for Luban (top.zibin.luban), not served here: compresses an image file by decoding it
 * with an inSampleSize and writing it as JPEG (PNG when alpha is kept) into the target dir, on a
 * background thread, reporting through OnCompressListener on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    /** The sample size is doubled while the decoded long side stays at least this many px. */
    private static final int MIN_LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private File mFile;
        private String mTargetDir;
        /** Files at or below this size in KB are returned as they are. */
        private int mIgnoreSize = 100;
        private boolean mFocusAlpha;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        /** Size in KB at or below which the file is not compressed. */
        public Builder ignoreBy(int size) {
            mIgnoreSize = size;
            return this;
        }

        /** True keeps the alpha channel by writing PNG instead of JPEG. */
        public Builder setFocusAlpha(boolean focusAlpha) {
            mFocusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        /** Starts the compression; the result arrives only through the listener. */
        public void launch() {
            final Handler handler = new Handler(mContext.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCompressListener.onStart();
                }
            });
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onSuccess(result);
                            }
                        });
                    } catch (final IOException | RuntimeException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onError(e);
                            }
                        });
                    }
                }
            });
        }

        private File compress() throws IOException {
            if (mFile.length() <= mIgnoreSize * 1024L) {
                return mFile;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mFile.getPath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= MIN_LONG_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + mFile);
            }
            File target = new File(mTargetDir, mRenameListener.rename(mFile.getPath()));
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(mFocusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
