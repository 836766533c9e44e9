/*
 * Tracks selected list positions in single or multiple mode and tells a listener what changed.
 * Single mode keeps one position in mPoi, with -1 for none. Multiple mode keeps mSelects sorted
 * ascending without duplicates, and each setCheck toggles a position. The mode field is public,
 * and changing it does not clear the other mode's state.
 */
package com.cydanix.baselibrary.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectUtils {

    public static final int SINGLE_SELECT = 1;
    public static final int MUL_SELECT = 2;
    @IntDef(value = {SINGLE_SELECT, MUL_SELECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    private SelectListener mListener;
    public int mode = SINGLE_SELECT;

    private List<Integer> mSelects = new ArrayList<>();
    private int mPoi = -1;

    public SelectUtils(SelectListener listener) {
        mListener = listener;
    }

    public void setCheck(int position) {
        if (mode == SINGLE_SELECT) {
            // Picking the current position again does nothing and sends no event; a new pick
            // reports both positions, with -1 as the old one on the first pick.
            if (mPoi == position) return;
            int oldPosition = mPoi;
            mPoi = position;
            mListener.singleCheckChanged(oldPosition, mPoi);
        } else {
            int size = mSelects.size();
            for (int i = 0; i < size; i++) {
                Integer poi = mSelects.get(i);
                // The Integer unboxes against the int here, so values compare by number. Scanning
                // the sorted list, an equal entry is removed, which toggles it off, and the first
                // larger entry marks the insertion point. Example: with [2,5], setCheck(3) inserts
                // at index 1, giving [2,3,5].
                if (poi == position) {
                    mSelects.remove(i);
                    mListener.mulCheckChanged(position);
                    return;
                } else if (poi > position) {
                    //插入
                    mSelects.add(i, position);
                    mListener.mulCheckChanged(position);
                    return;
                }
            }
            // Reached when the list is empty or every entry is smaller, so the position goes at
            // the end.
            mSelects.add(position);
            mListener.mulCheckChanged(position);
        }
    }

    public boolean getCheckStatus(int position) {
        if (mode == SINGLE_SELECT) {
            return mPoi == position;
        } else {
            for (Integer poi : mSelects) {
                if (poi == position) {
                    return true;
                }
            }
        }
        return false;
    }

    public Integer getChecked() {
        if (mode == SINGLE_SELECT) {
            return mPoi;
        }
        // Multiple mode has no single answer, so it returns -1, the same value as an unselected
        // single mode.
        return -1;
    }

    public interface SelectListener {
        void singleCheckChanged(int oldPosition, int newPosition);

        void mulCheckChanged(int position);

    }
}
