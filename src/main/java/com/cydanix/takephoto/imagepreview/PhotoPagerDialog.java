/*
 * Pages over a private copy of the items, and each page asks the callback for its image path.
 * Deleting removes the current item from the copy, passes its index to removeImage and rebuilds
 * every page. The "index/total" label is refreshed on each page change and after each delete.
 */
package com.cydanix.takephoto.imagepreview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.takephoto.base.BaseDialogFragment;
import com.cydanix.takephoto.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager. It opens on the given position, shows "index/total" and, unless
 * canDelete(false) was called, a delete button that removes the current image. Tapping an image
 * closes it.
 */
public class PhotoPagerDialog<T> extends BaseDialogFragment {
    /**
     * mDatas, mPosition and mCallback are set only in getInstance.
     */
    private List<T> mDatas;
    private int mPosition;
    private PhotoPagerCallback<T> mCallback;
    private boolean mCanDelete = true;

    /**
     * The list is copied, so deleting here never changes the caller's list; the caller removes
     * its own item in PhotoPagerCallback.removeImage.
     */
    public static <T> PhotoPagerDialog<T> getInstance(List<T> datas, int position, PhotoPagerCallback<T> callback) {
        PhotoPagerDialog<T> dialog = new PhotoPagerDialog<>();
        dialog.mDatas = new ArrayList<>(datas);
        dialog.mPosition = position;
        dialog.mCallback = callback;
        return dialog;
    }

    public PhotoPagerDialog<T> canDelete(boolean canDelete) {
        mCanDelete = canDelete;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so the black full-screen theme applies to it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_photo_pager;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        final ViewPager vpPhoto = holder.getView(R.id.vp_photo_pager);
        final TextView tvIndex = holder.getView(R.id.tv_photo_index);
        TextView tvDelete = holder.getView(R.id.tv_photo_delete);
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Only the path from mCallback decides which image is loaded, so T can be any item
                // type.
                GlideImageLoadUtils.loadImage(imageView, mCallback.getImagePath(mDatas.get(position)));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            /**
             * Pages are rebuilt after a delete, so no page keeps the removed image.
             */
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        vpPhoto.setAdapter(adapter);
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based: position 0 of 5 items shows "1/5".
                tvIndex.setText((position + 1) + "/" + mDatas.size());
            }
        });
        vpPhoto.setCurrentItem(mPosition, false);
        // With mPosition 0 the pager does not move, so onPageSelected may not fire; the label is
        // set directly here.
        tvIndex.setText((vpPhoto.getCurrentItem() + 1) + "/" + mDatas.size());

        tvDelete.setVisibility(mCanDelete ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last image gone closes the pager.
                int current = vpPhoto.getCurrentItem();
                // The copy is changed before removeImage runs, and both use the same index. With 3
                // items, deleting index 2 leaves 2 items; after the rebuild the pager shows index
                // 1 and the label reads "2/2". Deleting index 0 of 3 keeps index 0, now the former
                // second image, and shows "1/2".
                mDatas.remove(current);
                mCallback.removeImage(current);
                if (mDatas.isEmpty()) {
                    // Returns before the rebuild, so the adapter never runs with an empty list.
                    dismiss();
                    return;
                }
                adapter.notifyDataSetChanged();
                // The current item is read again because the rebuild may have moved it back from a
                // removed last page.
                tvIndex.setText((vpPhoto.getCurrentItem() + 1) + "/" + mDatas.size());
            }
        });
    }
}
