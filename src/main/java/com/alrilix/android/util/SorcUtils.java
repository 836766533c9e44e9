/*
 * Collects the Java sources of a project tree into one text file, dropping blank lines and lines
 * that look like comments. main walks a fixed directory with loopRead, which recurses into folders
 * and passes each non-empty .java file to readFileToString. The filtered text of every file is
 * appended to one shared StringBuffer, in the order listFiles returns the files. write then puts
 * the whole buffer into the result file and closes the writer.
 */
package com.alrilix.android.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;

/**
 * 汇总工程中的java源码（去掉空行和注释行）到一个文件
 */
public class SorcUtils {
    public static void main(String[] args) throws Exception {
        File srcFile = new File("D:\\android\\workspace_sample\\Blindbox\\blindbox-android");
        File resultFile = new File("C:\\Users\\devuser\\Desktop\\resource.txt");
        // The result file is opened and truncated before the walk starts, so it ends up empty if
        // no source is found.
        BufferedWriter resultWriter = new BufferedWriter(new FileWriter(resultFile));
        StringBuffer sb = new StringBuffer();
        loopRead(srcFile, sb);
        write(sb.toString(), resultWriter);
    }

    /**
     * 递归读文件 获取文件
     */
    private static void loopRead(File file, StringBuffer sb) {
        // listFiles returns null when the path is not a directory or cannot be read, which quietly
        // ends this branch.
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                String name = child.getName();
                // Skips build output, IDE and Gradle folders and test source sets, matched by
                // folder name at any depth.
                if (name.equals(".gradle") || name.equals(".idea") || name.equals("build") || name.equals("gradle") || name.equals("androidTest") || name.equals("test")) {
                    continue;
                }
                loopRead(child, sb);
            } else {
                // 读取文件生成字符串
                String fileName = child.getName();
                if (!fileName.endsWith(".java")) {
                    continue;
                }
                // Zero-length files would add nothing, so they are not opened.
                if (child.length() == 0) {
                    continue;
                }
                String origin = readFileToString(child);
                sb.append(origin);
            }
        }
    }

    /**
     * 读文件 转成字符串
     */
    private static String readFileToString(File file) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // The trimmed text is only used for the checks; the kept line is appended
                // untrimmed, so its indentation survives.
                String temp = line.trim();
                if (temp.length() == 0) {
                    continue;
                }
                // Any line whose trimmed text starts with a slash or an asterisk is treated as a
                // comment line and dropped. This covers line comments, the opening of block
                // comments and the star-led lines inside Javadoc.
                if (temp.startsWith("/")) {
                    continue;
                }
                if (temp.startsWith("*")) {
                    continue;
                }
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            // A read failure is only printed, and the lines read before it are still returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 写文件
     */
    private static void write(String lines, Writer writer) {
        try {
            writer.write(lines);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
