package com.cydanix.baselibrary.util.dialog.listener;

/**
 * Names each item of a list dialog and receives the item the user picked.
 */
public interface DialogListSelectListener<T> {
    String getShowName(T item);

    void onSelect(T item);
}
