/*
 * Configures a SmartRefreshLayout for pull-to-refresh and load-more and forwards its events to one
 * RefreshListener. setRefreshLayout must be called before any other method, because each of them
 * dereferences the layout. setRefreshListener records a RefreshMode and enables only the gestures
 * and callbacks that mode allows. The stored mode lets finishRefreshOrLoadMore(BasePageEntity)
 * decide later whether load-more stays on. The setters return this so calls can be chained.
 */
package com.alrilix.android.util;

import com.alrilix.android.entity.BasePageEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 刷新控件辅助类
 *
 */
public class RefreshUtils {

    private SmartRefreshLayout mRefreshLayout;
    private RefreshMode mRefreshMode;

    /**
     * Returns a new helper on each call; each one holds its own layout and mode.
     */
    public static RefreshUtils getInstance(){
        return new RefreshUtils();
    }


    public RefreshUtils setRefreshLayout(SmartRefreshLayout refreshLayout){
        mRefreshLayout = refreshLayout;
        return this;
    }

    public RefreshUtils setRefreshListener(final RefreshListener listener){
        // Defaults to BOTH, so refresh and load-more are both enabled.
        setRefreshListener(RefreshMode.BOTH,listener);
        return this;
    }

    public RefreshUtils setRefreshListener(RefreshMode refreshMode, final RefreshListener listener){
        this.mRefreshMode = refreshMode;
        // NONE disables both gestures and registers no callback, so listener goes unused. A null
        // mode matches no branch, leaves the layout untouched and is still stored.
        if (mRefreshMode == RefreshMode.NONE){
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        }else if (mRefreshMode == RefreshMode.BOTH){
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            // One combined callback serves both gestures. listener is only called when a gesture
            // fires, so a null listener fails at that point rather than here.
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    listener.onLoadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    listener.onRefresh();
                }
            });
        }else if (mRefreshMode == RefreshMode.ONLY_REFRESH){
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    listener.onRefresh();
                }
            });
        }else if (mRefreshMode == RefreshMode.ONLY_LOADMORE){
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    listener.onLoadMore();
                }
            });
        }
        return this;
    }

    /**
     * 结束刷新或加载更多
     */
    public void finishRefreshOrLoadMore(){
        // Ends both states whichever one is running, each after a 200 ms delay.
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);
    }

    /**
     * 需要判断是否还有更多数据，来停止加载更多
     * @param response
     */
    public void finishRefreshOrLoadMore(BasePageEntity response){
        // response must not be null. In ONLY_REFRESH with isHasMore true, load-more still ends up
        // disabled; in BOTH it is re-enabled for the next page; with a null mode it is off.
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);

        // Load-more follows the pages only in the modes that have it.
        if (response.isHasMore() && (mRefreshMode == RefreshMode.BOTH || mRefreshMode == RefreshMode.ONLY_LOADMORE)){
            mRefreshLayout.setEnableLoadMore(true);
        }else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    //自定义刷新方式
    public static enum RefreshMode {
        NONE,//没有刷新和加载更多
        ONLY_REFRESH,//只支持刷新
        ONLY_LOADMORE,//只支持加载更多
        BOTH}//上拉下拉都支持

    //下拉刷新或上拉加载更多接口
    public interface RefreshListener{
        //刷新
        void onRefresh();
        //加载更多
        void onLoadMore();
    }


}
