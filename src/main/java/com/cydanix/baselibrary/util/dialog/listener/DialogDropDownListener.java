package com.cydanix.baselibrary.util.dialog.listener;

/**
 * Names each item of a drop-down menu and receives the item the user picked.
 */
public interface DialogDropDownListener<T> {
    String getShowName(T item);

    void onSelect(T item);
}
