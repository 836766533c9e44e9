/*
 * Stand-in for Luban (top.zibin.luban), not served here: names the compressed file.
 */
package top.zibin.luban;

public interface OnRenameListener {
    /** Returns the file name (inside the target dir) for the compressed copy of filePath. */
    String rename(String filePath);
}
