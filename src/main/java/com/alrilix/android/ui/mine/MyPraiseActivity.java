/*
 * Shows a paged list of articles the user has liked, loaded from the praised-list endpoint, with
 * pull-to-refresh, load-more and an empty view. initializeData builds the adapter, divider,
 * refresh listener and empty-view button, then loads page 0. Every load goes through
 * getPraisedList, which shares the mPage counter between calls: a refresh resets it, and a success
 * that reports more data advances it.
 */
package com.alrilix.android.ui.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ArticleEntity;
import com.alrilix.android.entity.resp.MyPraiseResp;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 我点赞的
 */
public class MyPraiseActivity extends BaseActivity {

    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_praise)
    RecyclerView rv_praise;

    /**
     * Raw type holding ArticleEntity rows.
     */
    RvBaseAdapter mAdapter;
    /**
     * Index of the next page to request.
     */
    private int mPage = 0;
    RefreshUtils mRefreshUtils;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_praise_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("我点赞的");
        rv_praise.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<ArticleEntity>(R.layout.item_my_praise_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ArticleEntity mEntity, int position) {
                // Each row shows the title, the like count and the cover image.
                holder.setText(R.id.tv_product_desc, mEntity.getTitle());
                // Example: a praise count of 12 is shown as "12人点赞".
                holder.setText(R.id.tv_product_praise_count, mEntity.getPraiseCount() + "人点赞");
                // The cover is loaded by URL through the shared Glide helper.
                GlideImageLoadUtils.loadImage(holder.getView(R.id.iv_product_img), mEntity.getIndexCover());
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                    }
                });
            }
        };
        // Divider spacing here uses a different colour and size than the have and want lists.
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_fbfbfb, R.dimen.dp750_16)
                .buildLinearDivider()
                .addTo(rv_praise);
        rv_praise.setAdapter(mAdapter);
        // A pull reloads from page 0, and reaching the bottom requests the next page.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay)
                .setRefreshListener(new RefreshUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        getPraisedList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getPraisedList(false);
                    }
                });
        // The empty view's button retries from page 0.
        getErrorViewUtil().setErrorImage(R.mipmap.iocn_my_want_empty).setErrorText("还没有点赞的文章噢~\n去发现吧").setErrorBtnText("去发现", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getPraisedList(true);
            }
        });
        getPraisedList(true);

    }


    /**
     * 获取作品列表
     * isRefresh  是否刷新
     */
    private void getPraisedList(boolean isRefresh) {
        // Reset before the request, so a refresh always asks for page 0.
        if (isRefresh) mPage = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + mPage);
        HttpUtil.getInstance().getReq(ConstantConfig.url_my_praised_list, map, new BaseObserver<MyPraiseResp>(this) {
            @Override
            public void success(MyPraiseResp mResp) {
                // Ends whichever spinner is active and hands it the response.
                mRefreshUtils.finishRefreshOrLoadMore(mResp);
                // Empty-view logic keys on the article list: an empty first page shows it, and any
                // load-more hides it.
                if (isRefresh) {
                    if (mResp.getArticleList().size() == 0) {
                        getErrorViewUtil().showErrorView();
                    } else {
                        getErrorViewUtil().hintErrorView();
                    }
                } else {
                    getErrorViewUtil().hintErrorView();
                }

                // Example: page 0 returns with more data, mPage becomes 1, and the next load-more
                // sends page=1. Without more data the counter does not move.
                if (mResp.isHasMore()) mPage++;
                // A refresh replaces the rows, while load-more appends.
                if (isRefresh) {
                    mAdapter.setDatas(mResp.getArticleList());
                } else {
                    mAdapter.addDatas(mResp.getArticleList());
                }
            }

            @Override
            public void fail(String msg) {
                mRefreshUtils.finishRefreshOrLoadMore();
                // Only a failed refresh shows the empty view. A failed load-more leaves the
                // current rows visible.
                if (isRefresh)
                    getErrorViewUtil().showErrorView();
            }
        });
    }

}
