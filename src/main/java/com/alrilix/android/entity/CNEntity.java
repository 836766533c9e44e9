/*
 * Base for items that sort by a stored first character, typically for lists grouped by letter;
 * subclasses supply their text through chinese(), and firstChar must be set beforehand because
 * compareTo reads only that field.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：显示中文排序用的实体
 */
public abstract class CNEntity extends BaseEntity implements Comparable<CNEntity> {

    public abstract String chinese();

    /**
     * 排序值：'#' 排在 'Z' 之后，其余按字符值排列
     */
    int compareValue() {
        return firstChar == '#'?'Z'+1:firstChar;
    }

    private char firstChar;
    private String firstChars;

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public String getFirstChars() {
        return firstChars;
    }

    public void setFirstChars(String firstChars) {
        this.firstChars = firstChars;
    }

    @Override
    public int compareTo(CNEntity o) {
        // Subtracting two values in char range cannot overflow; '#' becomes 91, so it follows 'Z'
        // (90) but precedes lowercase letters, and an unset firstChar (0) sorts first.
        return compareValue() - o.compareValue();
    }
}
