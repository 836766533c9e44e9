/*
 * Stand-in for Luban (top.zibin.luban), not served here: callbacks of one compression, all on the
 * main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called before compression starts. */
    void onStart();

    /** Called with the compressed file, or with the source file when it was below ignoreBy. */
    void onSuccess(File file);

    /** Called when the image could not be read or written. */
    void onError(Throwable e);
}
