/*
 * Builds the home tab: a refreshable grid of banners, series and brands followed by paged
 * products, plus a search entry and a first-run agreement dialog. Pull-to-refresh loads banners
 * and series first and, on success, reloads products from page 0; load-more fetches the next page.
 * Login and logout events arrive on EventBus and only set a flag. The product list is reloaded
 * when the tab becomes visible again. Registration happens in initializeData and is undone in
 * onDestroy.
 */
package com.alrilix.android.ui.home;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.HomeBannerEntity;
import com.alrilix.android.entity.HomeBannerGroupEntity;
import com.alrilix.android.entity.HomeBrandEntity;
import com.alrilix.android.entity.event.LoginOutEvent;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.entity.resp.HomeBannerBrandResp;
import com.alrilix.android.entity.resp.HomeProductResp;
import com.alrilix.android.ui.home.adapter.HomeAdapter;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.RefreshUtils;
import com.alrilix.android.util.WebViewUtils;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;

    @BindView(R.id.rl_header_container)
    RelativeLayout rl_header_container;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    private RefreshUtils mRefreshUtils;

    private HomeAdapter mAdapter;

    /**
     * Next product page to request; reset to 0 on refresh and advanced only when the server
     * reports more.
     */
    private int page = 0;
    /**
     * Set by login and logout events and consumed once in onHiddenChanged.
     */
    private boolean mIsNeedRefresh=false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_lay;
    }

    @Override
    public void initializeData() {
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // fragment.
        EventBus.getDefault().register(this);
        setHeaderContainer();
        //通过实现接口SpanSizeLookup 设置每个item所占的列数，品牌占一列，其余占满四列
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rv_home.setLayoutManager(manager);
        // Brand items take 1 of 4 columns, so four sit per row; every other item fills the row.
        // The lookup reads mAdapter lazily, so it only needs the adapter to be set before the
        // first layout.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object o = mAdapter.getItemData(position);
                if (o instanceof HomeBrandEntity) {
                    return 1;
                }
                return 4;
            }
        });
        mAdapter = new HomeAdapter(getActivity());
        rv_home.setAdapter(mAdapter);
        ll_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // Refresh reloads everything through getBannerList; load-more appends only the next
        // product page.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay)
                .setRefreshListener(new RefreshUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        getBannerList();
                    }

                    @Override
                    public void onLoadMore() {
                        getProductList(false);
                    }
                });
        getBannerList();
        // The stored flag defaults to true, so the dialog appears until the user taps agree.
        if(DataStorageUtils.getBooleanValue("isFirst",true)){
            showPrivateProtocol();
        }
    }

    /**
     * Two tabs switch the WebView between the user agreement and the privacy policy, swapping text
     * colour and underline. Exit closes the host activity; agree stores the flag that suppresses
     * the dialog.
     */
    private void showPrivateProtocol() {
        DialogUtils.getInstance(getActivity()).setLayoutId(R.layout.dialog_user_private_protocol, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView dialog) {
                TextView tvUserProtocol = holder.getView(R.id.tv_user_protocol);
                View vUserProtocolLine = holder.getView(R.id.v_user_protocol_line);
                TextView tvPrivateProtocol = holder.getView(R.id.tv_private_protocol);
                View vPrivateProtocolLine = holder.getView(R.id.v_rivate_protocol_line);
                WebView webView = holder.getView(R.id.webView);
                new WebViewUtils(webView);
                webView.loadUrl(ConstantConfig.url_protocol_info);
                tvUserProtocol.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        tvUserProtocol.setTextColor(getResources().getColor(R.color.color_1F84FF));
                        tvPrivateProtocol.setTextColor(getResources().getColor(R.color.color_222222));
                        vUserProtocolLine.setVisibility(View.VISIBLE);
                        vPrivateProtocolLine.setVisibility(View.GONE);
                        webView.loadUrl(ConstantConfig.url_protocol_info);
                    }
                });
                tvPrivateProtocol.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        tvUserProtocol.setTextColor(getResources().getColor(R.color.color_222222));
                        tvPrivateProtocol.setTextColor(getResources().getColor(R.color.color_1F84FF));
                        vUserProtocolLine.setVisibility(View.GONE);
                        vPrivateProtocolLine.setVisibility(View.VISIBLE);
                        webView.loadUrl(ConstantConfig.url_protocol_privacy);
                    }
                });
                holder.getView(R.id.tv_exit).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                holder.getView(R.id.tv_agree).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        DataStorageUtils.putObject("isFirst",false);
                        dialog.dismiss();
                    }
                });
            }
        }).bulid().showCenterDialog();
    }

    private void setHeaderContainer() {
        // The cast assumes the header sits in a LinearLayout. The top margin equal to the status
        // bar height keeps the header below the bar.
        if (rl_header_container != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_header_container.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            rl_header_container.setLayoutParams(layoutParams);
        }
    }

    private int getStatusBarHeight() {
        // Reads the platform dimension resource "status_bar_height" from the "android" package.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getActivity().getResources().getDimensionPixelSize(resourceId);
    }

    private void getBannerList() {
        HashMap<String, Object> param = new HashMap<>();
        HttpUtil.getInstance().getReq(ConstantConfig.url_home_banner_brand, param, new BaseObserver<HomeBannerBrandResp>(getActivity()) {
            @Override
            public void success(HomeBannerBrandResp t) {
                // The product request starts before the banners are applied, and it is also what
                // ends the refresh animation on success.
                getProductList(true);
                ArrayList<HomeBannerEntity> bannerList = t.getBannerList();
                HomeBannerGroupEntity bannerGroupEntity = new HomeBannerGroupEntity();
                bannerGroupEntity.setBannerList(bannerList);
                mAdapter.setBannerSeriesAllList(bannerGroupEntity, t.getSeriesList());
            }

            @Override
            public void fail(String msg) {
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }

    private void getProductList(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        HashMap<String, Object> param = new HashMap<>();
        // Sent as a string. Example: a refresh requests "0"; if hasMore is set, page becomes 1 and
        // the next load-more requests "1".
        param.put("page", page + "");
        HttpUtil.getInstance().getReq(ConstantConfig.url_home_product, param, new BaseObserver<HomeProductResp>() {
            @Override
            public void success(HomeProductResp t) {
                if (t.isHasMore()) {
                    page++;
                }
                // A refresh replaces the product list; load-more appends to it.
                if (isRefresh) {
                    mAdapter.setProductList(t.getItemList());
                } else {
                    mAdapter.addProductList(t.getItemList());
                }
                mRefreshUtils.finishRefreshOrLoadMore(t);
            }

            @Override
            public void fail(String msg) {
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-visible transition with a pending login change reloads products, and
        // the flag is cleared first so this happens once.
        if(!hidden){
            if(mIsNeedRefresh){
                mIsNeedRefresh=false;
                getProductList(true);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread; it just marks the list stale until the tab is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successSwitch(LoginSuccessEvent event) {
        mIsNeedRefresh=true;
    }
    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outLoginSwitch(LoginOutEvent event) {
        mIsNeedRefresh=true;
    }

}
