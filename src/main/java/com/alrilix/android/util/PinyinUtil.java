/*
 * Converts Chinese text to Hanyu Pinyin with pinyin4j and uses it to give entities that carry a
 * Chinese name a sortable key. getPingYin spells each ideograph in full in lowercase. toPinYin
 * keeps only the first letter of each syllable and copies ASCII and unknown characters unchanged;
 * the Uppercase, Lowercase and Initials wrappers all go through it. createCNPinyin stores those
 * initials and their first letter on a CNEntity, and the list methods run it over a list and sort
 * the result. Every toPinYin call on an instance shares the one format object and sets its case
 * before converting.
 */
package com.alrilix.android.util;

import android.text.TextUtils;

import com.alrilix.android.entity.CNEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 将汉字转换为拼音
 */
public class PinyinUtil {
    /**
     * Tone-free output format reused by every toPinYin call on this instance. toPinYin rewrites
     * its case type on each call, so the uppercase set in the constructor only lasts until the
     * first call.
     */
    HanyuPinyinOutputFormat format = null;
    public static final char DEF_CHAR = '#';

    public PinyinUtil() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 输出大写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带声调
    }

    /**
     * Builds a fresh converter on each call rather than sharing one, so each caller gets its own
     * format object.
     */
    public static PinyinUtil getInstance(){
        return new PinyinUtil();
    }

    /**
     * 获得汉语全拼（小写，不带声调），空字符串返回"*"
     * @param str
     * @return
     */
    public static String getPingYin(String str){
        // Uses its own format rather than the shared field: lowercase, no tone marks, and ü
        // written as v.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        // Null or empty input yields "*" rather than an empty string. Whitespace-only input passes
        // this check and, after trim, gives an empty result.
        if(TextUtils.isEmpty(str)){
            return "*";
        }
        char c[] = str.trim().toCharArray();
        try {
            for (int i = 0; i < c.length; i++) {
                // Only characters from U+4E00 to U+9FA5 are looked up, and the first reading is
                // taken for characters that have several. Everything else, such as digits or Latin
                // letters, is copied as is, so "a1" stays "a1".
                if (Character.toString(c[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    pingyin += PinyinHelper.toHanyuPinyinStringArray(c[i], format)[0];
                } else
                    pingyin += Character.toString(c[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // On a format error the text built so far is returned, not "*".
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return pingyin;
    }

    public enum Type {
        UPPERCASE,//全部大写
        LOWERCASE,//全部小写
        FIRSTUPPER//首字母大写
    }

    /**
     * 汉字转换成拼音：默认 大写，拼音之间无分隔
     * @param zhongwen
     * @return
     */

    public String toPinYinUppercase(String zhongwen) {
        try {
            // toPinYin returns an empty string for null or blank input, so "#" comes back only if
            // the call throws.
            return toPinYin(zhongwen, "", Type.UPPERCASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEF_CHAR + "";
    }

    /**
     * 将zhongwen的汉字转换成拼音，默认 大写，拼音之间用separator分隔
     *  @param zhongwen
     *  @param separator
     * @return
     */
    public String toPinYinUppercase(String zhongwen, String separator) {
        try {
            return toPinYin(zhongwen, separator, Type.UPPERCASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEF_CHAR + "";
    }

    /**
     * Lowercase counterpart of toPinYinUppercase; with no separator, "中国" gives "zg".
     */
    public String toPinYinLowercase(String zhongwen) {
        try {
            return toPinYin(zhongwen, "", Type.LOWERCASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEF_CHAR + "";
    }

    public String toPinYinLowercase(String zhongwen, String separator) {
        try {
            return toPinYin(zhongwen, separator, Type.LOWERCASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEF_CHAR + "";
    }


    /**
     * 获取zhongwen拼音的第一个字母，大写
     * @param zhongwen
     * @return
     */
    public String toPinYinUppercaseInitials(String zhongwen) {
        // Starts from "#" so that a thrown exception still yields a one-character result.
        String result = DEF_CHAR + "";
        try {
            String pinyin = toPinYinUppercase(zhongwen);
            // Takes the first character of the initials string: "中国" gives "ZG" and then "Z".
            // ASCII letters pass through toPinYin unchanged, so "abc" gives "a" in lower case.
            // Blank input gives an empty string, not "#".
            if (pinyin.length() > 1)
                result = pinyin.substring(0, 1);
            if (pinyin.length() <= 1)
                result = pinyin;
            return result.trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }

    public String toPinYinLowercaseInitials(String zhongwen) {
        String result = DEF_CHAR + "";
        try {
            // Same steps as the uppercase version with a lowercase format; since only initials are
            // kept, the results differ only in letter case.
            String pinyin = toPinYinLowercase(zhongwen);
            if (pinyin.length() > 1)
                result = pinyin.substring(0, 1);
            if (pinyin.length() <= 1)
                result = pinyin;

            return result.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }


    /**
     * 将zhongwen的每个汉字转换成其拼音的首字母
     * @param zhongwen
     * @param separator 拼音之间的分隔符
     * @param type 拼音格式   Type.UPPERCASE：大写，LOWERCASE：小写，FIRSTUPPER：首字母大写
     */
    public String toPinYin(String zhongwen, String separator, Type type) {
        String result = "";
        // Null, empty or whitespace-only input returns an empty string before the shared format is
        // touched.
        if (zhongwen == null || zhongwen.trim().length() == 0) {
            return "";
        }
        try {
            // Only UPPERCASE gives an uppercase format. LOWERCASE and FIRSTUPPER both use
            // lowercase, and FIRSTUPPER capitalises the reading further down.
            if (type == Type.UPPERCASE)
                format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            else
                format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            char input[] = zhongwen.toCharArray();

            for (int i = 0; i < input.length; i++) {

                // Characters with a code up to 128 are copied with no case change and no separator
                // after them. So "A中" in uppercase with "-" gives "AZ".
                if (input[i] <= 128) { // ascii码
                    result += input[i];
                    continue;
                }

                String temp[] = PinyinHelper.toHanyuPinyinStringArray(input[i], format);

                // pinyin4j returns null for characters it has no reading for, such as full-width
                // punctuation; these are also copied without a separator.
                if (temp == null) {
                    result += input[i]; // 非汉字，非ascii码
                    continue;
                }

                // Polyphonic characters use their first listed reading.
                String pinYin = temp[0];
                if (type == Type.FIRSTUPPER) {
                    pinYin = temp[0].toUpperCase().charAt(0) + pinYin.substring(1);
                }

                // Only the first letter is kept, so FIRSTUPPER's capital survives. "中国" with "-"
                // gives "Z-G" in both FIRSTUPPER and UPPERCASE, and "z-g" in LOWERCASE.
                if (pinYin.length() >= 1)
                    pinYin = pinYin.substring(0, 1);

                // The separator follows every initial except one from the last input character, so
                // a trailing ASCII character still gets one before it: "中a" with "-" gives "Z-a".
                result += (pinYin + ((i == input.length - 1) ? "" : separator));
            }
            // trim drops any leading or trailing whitespace that was copied from ASCII input.
            return result.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }


    /**
     * 为每个成员生成拼音并排序，列表为空时返回null
     */
    public <T extends CNEntity> List<T> getPinYinList(List<T> list) {
        // Null or empty input returns null, not an empty list.
        if (list == null || list.isEmpty()) return null;
        List<T> lsPingyin = new ArrayList<T>(list.size());
        for (T t : list) {
            // createCNPinyin fills in the same entity and returns it. It returns null for a null
            // entity or a blank name, and such entries are left out. The input list keeps its
            // order and size, but its elements are changed.
            t = createCNPinyin(t);
            if (t != null) lsPingyin.add(t);
        }
        // Collections.sort needs CNEntity to be Comparable; the order is whatever its compareTo
        // defines.
        Collections.sort(lsPingyin);
        return lsPingyin;
    }

    /**
     * Same steps as getPinYinList, returning the concrete ArrayList type.
     */
    public <T extends CNEntity> ArrayList<T> getPinYinArrayList(List<T> list) {
        if (list == null || list.isEmpty()) return null;
        ArrayList<T> lsPingyin = new ArrayList<T>(list.size());
        for (T t : list) {
            t = createCNPinyin(t);
            if (t != null) lsPingyin.add(t);
        }
        Collections.sort(lsPingyin);
        return lsPingyin;
    }

    public <T extends CNEntity> T createCNPinyin(T obj) {
        if (obj == null || obj.chinese() == null) return null;
        String name = obj.chinese().trim();
        if (TextUtils.isEmpty(name)) return null;
        // The name is trimmed first. FIRSTUPPER turns "中国" into firstChars "ZG" and firstChar 'Z'.
        // ASCII passes through whole, so "Tom" gives firstChars "Tom" and firstChar 'T'.
        String firstChars = toPinYin(name, "", PinyinUtil.Type.FIRSTUPPER);
        obj.setFirstChar(getFirstChar(firstChars));
        obj.setFirstChars(firstChars);
        return obj;
    }

    //获取某字的拼音首字母
    private static char getFirstChar(String firstChars) {
        // Uppercases before taking the first character, so a name that starts with "abc" still
        // files under 'A'. Null or empty input gives '#'.
        if (firstChars != null && firstChars.length() > 0) {
            char[] chars = firstChars.toUpperCase().toCharArray();
            return chars[0];
        }
        return DEF_CHAR;
    }

}
