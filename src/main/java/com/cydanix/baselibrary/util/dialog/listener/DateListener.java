package com.cydanix.baselibrary.util.dialog.listener;

/**
 * Receives the picked date, already formatted as a string.
 */
public interface DateListener {
    void select(String date);
}
