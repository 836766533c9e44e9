package com.cydanix.takephoto.imagepreview;

/**
 * Tells PhotoPagerDialog where each item's image is, and hears which position the user deleted.
 */
public interface PhotoPagerCallback<T> {
    String getImagePath(T data);

    /**
     * position is the item's index in the list as it stood when the delete was tapped.
     */
    void removeImage(int position);
}
