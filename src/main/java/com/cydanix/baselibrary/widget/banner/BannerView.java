package com.cydanix.baselibrary.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages, one per item of setImgUrlData. With setItemCallBack each page is the default
 * image page (image, title, content; a tap reports itemClick). With setCustomItemCallBack each page
 * is inflated from the bannerItemLayout attribute and drawn by drawView. Either callback hears the
 * zero-based page index and the total through itemIndicator whenever the page changes.
 */
public class BannerView<T> extends ViewPager {
    private final int mItemLayoutId;
    private final List<T> mDatas = new ArrayList<>();
    private BannerCallBack<T> mItemCallBack;
    private CustomBannerCallBack<T> mCustomItemCallBack;

    public interface BannerCallBack<T> {
        void getView(ImageView imageView, T item);

        void itemClick(T item, int position);

        void itemIndicator(int index, int total);

        void showItem(TextView tvContent, TextView tvTitle, T data);
    }

    public interface CustomBannerCallBack<T> {
        void drawView(View view, T data);

        void itemIndicator(int position, int total);
    }

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        mItemLayoutId = typedArray.getResourceId(R.styleable.BannerView_bannerItemLayout, 0);
        typedArray.recycle();
        setAdapter(new BannerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mCustomItemCallBack != null) {
                    mCustomItemCallBack.itemIndicator(position, mDatas.size());
                } else if (mItemCallBack != null) {
                    mItemCallBack.itemIndicator(position, mDatas.size());
                }
            }
        });
    }

    /**
     * Pages are drawn with the default image page. Replaces any custom callback.
     */
    public void setItemCallBack(BannerCallBack<T> callBack) {
        mItemCallBack = callBack;
        mCustomItemCallBack = null;
    }

    /**
     * Pages are inflated from bannerItemLayout. Replaces any default-page callback.
     */
    public void setCustomItemCallBack(CustomBannerCallBack<T> callBack) {
        mCustomItemCallBack = callBack;
        mItemCallBack = null;
    }

    /**
     * Replaces the pages and goes back to the first one. Set the callback first: pages are built
     * with whichever callback is set at that moment.
     */
    public void setImgUrlData(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    private class BannerAdapter extends PagerAdapter {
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
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final T item = mDatas.get(position);
            View page;
            if (mCustomItemCallBack != null) {
                page = LayoutInflater.from(getContext()).inflate(mItemLayoutId, container, false);
                mCustomItemCallBack.drawView(page, item);
            } else {
                page = LayoutInflater.from(getContext()).inflate(R.layout.item_banner_view, container, false);
                if (mItemCallBack != null) {
                    mItemCallBack.getView(page.findViewById(R.id.iv_banner_img), item);
                    mItemCallBack.showItem(page.findViewById(R.id.tv_banner_content),
                            page.findViewById(R.id.tv_banner_title), item);
                    page.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemCallBack.itemClick(item, position);
                        }
                    });
                }
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after setImgUrlData, so none shows an item of the old list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
