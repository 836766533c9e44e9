/*
 * Computes MD5 digests of strings as 32 lowercase hex characters. Several strings are combined by
 * hashing the concatenation of their individual hashes.
 */
package com.cydanix.baselibrary.util;

import java.security.MessageDigest;

public class MD5Utils {
    /**
     * md5加密，32位，小写
     */
    public static String MD5(String Source) {
        String result = "";
        try {
            // 声明一个md5算法加密算法
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 将字符串转换成字符数组,在转换为二进制
            char[] charArray = Source.toCharArray();
            byte[] byteArray = new byte[charArray.length];
            // 遍历每个字符
            for (int i = 0; i < charArray.length; i++) {
                // 直接转换为字节类型就可以了
                byteArray[i] = (byte) charArray[i];
            }
            // 在这里用Btye数组进行加密
            byte[] md5Bytes = md.digest(byteArray);
            // 创建一个字符串的StringBuffer对象
            StringBuffer hexValue = new StringBuffer();
            // 循环每个字符
            for (int i = 0; i < md5Bytes.length; i++) {
                // 先转换为十进制
                int val = ((int) md5Bytes[i]) & 0xff;
                // 当Val小于值16,则使用16进制表示,则需要添加一个0
                if (val < 16) {
                    // Values below 16 are padded so every byte yields two digits; byte 0x0a
                    // becomes "0a", not "a".
                    hexValue.append("0");
                }
                //转换成16进制字符串
                hexValue.append(Integer.toHexString(val));
            }
            result = hexValue.toString();
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
        // An exception leaves result empty, so callers get "" instead of a hash.
        return result;
    }

    public static String MD5_Params(String... params) {
        String temp = "";
        for (String param : params) {
            temp += MD5(param);
        }
        // Example with "a" and "b": their two 32-character hashes are joined into a 64-character
        // string, and that string is hashed again; with no params, the empty string is hashed.
        return MD5(temp);
    }
}
