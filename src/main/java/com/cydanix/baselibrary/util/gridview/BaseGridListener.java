package com.cydanix.baselibrary.util.gridview;

import com.cydanix.baselibrary.adapter.RvBaseHolder;

/**
 * Draws the cells of a GridImageView and hears its clicks.
 */
public interface BaseGridListener<T> {
    /**
     * Layout of one cell; the add cell uses the same layout.
     */
    int getItemLayout();

    /**
     * Binds one cell. For the add cell isAdd is true, item is null and position equals the number
     * of images.
     */
    void convert(RvBaseHolder holder, T item, int position, boolean isAdd);

    /**
     * The image url or path that an item stands for.
     */
    String getImgUrl(T entity);

    /**
     * Meant to be called by the add cell's click.
     */
    void addImg();

    /**
     * A tap on the grid outside every cell.
     */
    void clickSpace();
}
