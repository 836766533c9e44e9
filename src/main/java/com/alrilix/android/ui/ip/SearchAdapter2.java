/*
 * Turns one category response into a single mixed list for the search RecyclerView. The rows are
 * an optional hot-IP grid row, an optional latest-series grid row, one "all" header row, and then
 * every IP in the order returned by PinyinUtil. getViewResId picks a layout by entity class, and
 * convert fills each row; the two group rows each build a nested grid adapter. ipListInit flags
 * the entries where the first letter changes so that their rows show a letter header. skipIpIndex
 * turns a letter into an adapter position by counting the group and header rows above the IP list.
 * That count depends on mHotIpGroup and mBrandGroup as set by the last setSearchData call.
 */
package com.alrilix.android.ui.ip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.R;
import com.alrilix.android.entity.IpEntity;
import com.alrilix.android.entity.SearchBrandEntity;
import com.alrilix.android.entity.SearchBrandGroupEntity;
import com.alrilix.android.entity.SearchHeaderAllEntity;
import com.alrilix.android.entity.SearchHotIpGroupEntity;
import com.alrilix.android.entity.resp.SearchCategrayResp;
import com.alrilix.android.ui.product.ProductListActivity;
import com.alrilix.android.util.PinyinUtil;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.ArrayList;

public class SearchAdapter2 extends RvManyLayoutAdapter {
    private Context mContext;
    private SearchBrandGroupEntity mBrandGroup;
    /**
     * IP at index i here sits at adapter position i plus the number of rows above the list, which
     * is 1 to 3.
     */
    private ArrayList<IpEntity> mIpAllList = new ArrayList<>();
    private ArrayList<IpEntity> mIpHotList = new ArrayList<>();
    /**
     * Null when the response has no hot IPs; whether it is set changes both the row list and the
     * scroll offset.
     */
    private SearchHotIpGroupEntity mHotIpGroup;

    public SearchAdapter2(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public int getViewResId(Object entity) {
        // Any entity of another class gets 0 as its layout id.
        if (entity instanceof IpEntity) {
            return R.layout.item_search_ip_lay;
        } else if (entity instanceof SearchBrandGroupEntity) {
            return R.layout.item_search_brand_group_lay;
        } else if (entity instanceof SearchHotIpGroupEntity) {
            return R.layout.item_search_hotip_group_lay;
        } else if (entity instanceof SearchHeaderAllEntity) {
            return R.layout.item_search_header_lay;
        }
        return 0;
    }

    /**
     * The list must be non-null, because addAll rejects null. The first-letter flags are set here,
     * before the entities are placed in the row list.
     */
    private void setIpAllList(ArrayList<IpEntity> list) {
        mIpAllList.clear();
        mIpAllList.addAll(list);
        ipListInit();
    }

    private void setIpHotList(ArrayList<IpEntity> list) {
        mIpHotList.clear();
        if (list != null) {
            mIpHotList.addAll(list);
        }
        // A null or empty list removes the hot row. Otherwise the group wraps the response's own
        // list, while mIpHotList keeps a separate copy.
        if (list == null || list.size() == 0) {
            mHotIpGroup = null;
        } else {
            mHotIpGroup = new SearchHotIpGroupEntity();
            mHotIpGroup.setHotIpList(list);
        }

    }

    private void setSearchSeriseList(ArrayList<SearchBrandEntity> list) {
        // Same rule as for hot IPs: a null or empty series list means no series row.
        if (list == null || list.size() == 0) {
            mBrandGroup = null;
        } else {
            mBrandGroup = new SearchBrandGroupEntity();
            mBrandGroup.setSearchBrandList(list);
        }
    }


    /**
     * resp must be non-null. Example: with hot IPs, series and 3 IPs, the rows are 0 hot grid, 1
     * series grid, 2 header, and 3 to 5 the IPs; with neither group, the header is row 0.
     */
    public void setSearchData(SearchCategrayResp resp) {
        setIpAllList(PinyinUtil.getInstance().getPinYinArrayList(resp.getAllIpList()));
        setIpHotList(resp.getHotIpList());
        setSearchSeriseList(resp.getLatestSeriesList());

        // A raw list is used because it holds entities of four unrelated classes.
        ArrayList list = new ArrayList();
        if (mHotIpGroup != null) {
            list.add(mHotIpGroup);
        }
        if (mBrandGroup != null) {
            list.add(mBrandGroup);
        }
        list.add(new SearchHeaderAllEntity());
        list.addAll(mIpAllList);
        setDatas(list);
    }

    /**
     * 实体初始化，首字母变化时，首字母显示
     */
    private void ipListInit() {
        // Example: first chars A, A, B give flags set on entries 0 and 2. Entry 1 is left
        // untouched, since this loop only ever sets the flag to true.
        for (int i = 0; i < mIpAllList.size(); i++) {
            IpEntity entity = mIpAllList.get(i);
            if (i == 0) {
                entity.setCateFrist(true);
            } else {
                IpEntity lastEntity = mIpAllList.get(i - 1);
                if (lastEntity.getFirstChar() != entity.getFirstChar()) {
                    //首字母不一致，显示首字母
                    entity.setCateFrist(true);
                }
            }
        }
    }

    /**
     * Linear scan that stops at the first match. Example: with no hot group, a series group and
     * the match at i = 4, the offset is 0 + 1 + 1 = 2, so position 6 is scrolled to the top edge.
     */
    public void skipIpIndex(LinearLayoutManager layoutManager, char cindex) {
        for (int i = 0; i < mIpAllList.size(); i++) {
            IpEntity entity = mIpAllList.get(i);
            if (entity.getFirstChar() == cindex) {
                int offset = mHotIpGroup != null ? 1 : 0;//热门IP分组
                offset = mBrandGroup != null ? offset + 1 : offset;//系列分组
                offset = offset + 1;//全部IP标题
                layoutManager.scrollToPositionWithOffset(i + offset, 0);
                break;
            }
        }
    }

    @Override
    public void convert(RvBaseHolder holder, final Object entity, int viewType, int position) {
        if (entity instanceof IpEntity) {
            final IpEntity ipEntity = (IpEntity) entity;
            holder.setText(R.id.tv_content, ipEntity.getName());
            ImageView ivIp = holder.getView(R.id.iv_ip_logo);
            GlideImageLoadUtils.loadImage(ivIp, ipEntity.getImage());
            // Both branches set the header visibility, so a recycled holder never keeps a header
            // from the row it showed before.
            if (ipEntity.isCateFrist()) {
                holder.setText(R.id.tv_header, "" + ipEntity.getFirstChar());
                holder.setVisibility(R.id.tv_header, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_header, View.GONE);
            }
            // A new listener is set on every bind, replacing the one from the holder's previous
            // row.
            holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    IpDetailActivity.startIpDetail(mContext, ipEntity);
                }
            });
        } else if (entity instanceof SearchBrandGroupEntity) {
            RecyclerView rvSeriseList = holder.getView(R.id.rv_brand);
            // The layout manager and the nested adapter are created anew on every bind of this
            // row, with 3 columns here.
            rvSeriseList.setLayoutManager(new GridLayoutManager(mContext, 3));
            final RvBaseAdapter<SearchBrandEntity> singleAdapter = new RvBaseAdapter<SearchBrandEntity>(R.layout.item_search_serise_lay) {

                @Override
                public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final SearchBrandEntity entity, int position) {
                    ImageView ivBrandImg = holder.getView(R.id.iv_brand_img);
                    GlideImageLoadUtils.loadImage(ivBrandImg, entity.getImage());
                    holder.setText(R.id.tv_brand_title, entity.getName());
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The series id is passed on as a string.
                            ProductListActivity.startProductListBySeriesId(SearchAdapter2.this.mContext, entity.getId() + "");
                        }
                    });
                }
            };
            rvSeriseList.setAdapter(singleAdapter);
            singleAdapter.setDatas(((SearchBrandGroupEntity) entity).getSearchBrandList());
        } else if (entity instanceof SearchHotIpGroupEntity) {
            RecyclerView rvSeriseList = holder.getView(R.id.rv_series_list);
            // Hot IPs use a 4-column grid, and their clicks open the same detail screen as the
            // rows of the full list.
            rvSeriseList.setLayoutManager(new GridLayoutManager(mContext, 4));
            final RvBaseAdapter<IpEntity> singleAdapter = new RvBaseAdapter<IpEntity>(R.layout.item_search_hotip_lay) {

                @Override
                public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final IpEntity item, int position) {
                    ImageView ivSingleImg = holder.getView(R.id.iv_ip_img);
                    GlideImageLoadUtils.loadImage(ivSingleImg, item.getImage());
                    holder.setText(R.id.tv_ip_title, item.getName());
                    holder.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IpDetailActivity.startIpDetail(SearchAdapter2.this.mContext, item);
                        }
                    });
                }
            };
            rvSeriseList.setAdapter(singleAdapter);
            singleAdapter.setDatas(((SearchHotIpGroupEntity) entity).getHotIpList());
        }
    }


}
