/*
 * Shows one product, chosen by the item id in the launching intent, as a list: the product's own
 * row, a series header, up to four series, a moments header, then pages of moments. initializeData
 * builds the adapter and refresh helper, then calls getProductDetail. Its success stores
 * mProductDetail, fills the bottom tap row through showBottomSpan, sets the four fixed rows and
 * asks for the first moments page. The want, own and score taps are ignored until mProductDetail
 * is set. They post to the server and update both mProductDetail and the bottom views from the
 * reply; the score dialog is closed only by scoreProduct.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.ProductMomentHeaderEntity;
import com.alrilix.android.entity.ProductSeriesGroupEntity;
import com.alrilix.android.entity.ProductSeriesHeader;
import com.alrilix.android.entity.SeriesEntity;
import com.alrilix.android.entity.resp.MomentListResp;
import com.alrilix.android.entity.resp.ProductDetailResp;
import com.alrilix.android.entity.resp.ProductPriseResp;
import com.alrilix.android.entity.resp.ProductScoreResp;
import com.alrilix.android.ui.find.PublishMomentActivity;
import com.alrilix.android.util.RefreshUtils;
import com.alrilix.android.util.VerifyUtils;
import com.alrilix.android.widget.DiscussionAvatarListener;
import com.alrilix.android.widget.DiscussionAvatarView;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.widget.MyRatingBar;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailActivity extends BaseActivity {
    /**
     * Read from the "itemId" extra in initializeData and sent as "itemId" with the detail, moment,
     * want, own and score requests.
     */
    private String mItemId;

    /**
     * The extra key written here must match the key initializeData reads back.
     */
    public static void startProductDetail(Context context, String itemId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }

    @Override
    public boolean isTop() {
        return true;
    }

    @BindView(R.id.rv_product_detail)
    RecyclerView rv_product_detail;
    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.tv_product_prise_count)
    TextView tv_product_prise_count;
    @BindView(R.id.tv_product_photo_count)
    TextView tv_product_photo_count;
    @BindView(R.id.iv_product_prise)
    ImageView iv_product_prise;
    @BindView(R.id.iv_product_photo)
    ImageView iv_product_photo;
    @BindView(R.id.iv_product_own)
    ImageView iv_product_own;
    @BindView(R.id.dav_product_star)
    DiscussionAvatarView dav_product_star;
    @BindView(R.id.rl_product_bottom_tab)
    View bottom_view;
    @BindView(R.id.rl_product_prise)
    View rl_product_prise;
    @BindView(R.id.rl_product_photo)
    View rl_product_photo;
    @BindView(R.id.rl_product_own)
    View rl_product_own;
    @BindView(R.id.rl_product_score)
    View rl_product_score;
    @BindView(R.id.rl_center_score)
    View rl_center_score;

    /**
     * Holds rows of mixed classes; getViewResId picks each row's layout from its class alone.
     */
    private RvManyLayoutAdapter rvAdapter;
    private RefreshUtils mRefreshUtils;
    /**
     * Holds the dialog built by the latest showStarDialog call; scoreProduct dismisses it.
     * scoreProduct is only reached from inside that dialog, so this is set by then.
     */
    BasePopupView mScoreDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail_lay;
    }

    /**
     * Zero-based moment page to request next. A refresh resets it to 0, and it only advances when
     * the server reports more pages.
     */
    private int mPage = 0;
    /**
     * The four fixed rows, in this order: detail, series header, series group, moments header.
     */
    private ArrayList<Object> initDatas;

    @Override
    protected void initializeData() {
        mItemId = getIntent().getStringExtra("itemId");
        this.getHeaderUtil().setHeaderBg(R.drawable.header_bg_shape);
        rv_product_detail.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvManyLayoutAdapter() {

            // Row classes not listed here get 0.
            @Override
            public int getViewResId(Object item) {
                if (item instanceof ProductDetailEntity) {
                    return R.layout.item_product_detail_lay;
                } else if (item instanceof ProductSeriesHeader) {
                    return R.layout.item_product_series_header_lay;
                } else if (item instanceof ProductSeriesGroupEntity) {
                    return R.layout.item_product_series_container_lay;
                } else if (item instanceof ProductMomentHeaderEntity) {
                    return R.layout.item_product_moment_header_lay;
                } else if (item instanceof MomentEntity) {
                    return R.layout.item_find_lay;
                }
                return 0;
            }

            // Dispatches on the row's class. The moments header row has no branch, so its layout
            // is shown as inflated.
            @Override
            public void convert(RvBaseHolder holder, Object item, int viewType, int position) {
                if (item instanceof ProductDetailEntity) {
                    ProductDetailEntity detailEntity = (ProductDetailEntity) item;

                    BannerView bv_product_img_header = holder.getView(R.id.bv_product_img_header);
                    TextView tv_product_series = holder.getView(R.id.tv_product_series);
                    TextView tv_product_name = holder.getView(R.id.tv_product_name);
                    ImageView iv_product_hint = holder.getView(R.id.iv_product_hint);
                    ImageView iv_product_have = holder.getView(R.id.iv_product_have);
                    MyRatingBar mrb_product_star = holder.getView(R.id.mrb_product_star);
                    TextView tv_product_img_indicator = holder.getView(R.id.tv_product_img_indicator);
                    TextView tv_product_img_indicator_size = holder.getView(R.id.tv_product_img_indicator_size);
                    TextView tv_product_brand = holder.getView(R.id.tv_product_brand);
                    TextView tv_product_series_name = holder.getView(R.id.tv_product_series_name);
                    TextView tv_product_size = holder.getView(R.id.tv_product_size);
                    TextView tv_product_price = holder.getView(R.id.tv_product_price);
                    TextView tv_product_date = holder.getView(R.id.tv_product_date);

                    // drawView loads each image URL into that page's cover view. itemIndicator
                    // shows current + 1 because current counts from zero: the first image gives
                    // "1", which reads as "1/5" beside the "/5" size text for five images.
                    bv_product_img_header.setCustomItemCallBack(new BannerView.CustomBannerCallBack<String>() {
                        @Override
                        public void drawView(View rootView, String entity) {
                            GlideImageLoadUtils.loadImage(rootView.findViewById(R.id.iv_product_cover), entity);
                        }

                        @Override
                        public void itemIndicator(int current, int size) {
                            tv_product_img_indicator.setText(String.valueOf(current + 1));
                        }
                    });

                    // The counter is reset to "1" along with the banner data on each bind,
                    // including the rebind scoreProduct triggers through notifyItemChanged(0).
                    tv_product_img_indicator_size.setText("/" + detailEntity.getImageList().size());
                    tv_product_img_indicator.setText("1");
                    bv_product_img_header.setImgUrlData(detailEntity.getImageList());
                    // The score is on a ten-point scale and the bar shows five stars, so it is
                    // halved: a score of 7 shows 3.5 stars.
                    mrb_product_star.setRating(detailEntity.getScore() / 2.0F);
                    holder.setText(R.id.tv_score, detailEntity.getScore() + "分");
                    holder.setText(R.id.tv_score_count, detailEntity.getScoreCount() + "人评分");
                    // Empty fields are made INVISIBLE rather than GONE so they keep their space
                    // and the row's layout does not shift. The series name fills two views,
                    // tv_product_series and tv_product_series_name.
                    if (!TextUtils.isEmpty(detailEntity.getSeriesName())) {
                        tv_product_series.setVisibility(View.VISIBLE);
                        tv_product_series.setText(detailEntity.getSeriesName());
                    } else {
                        tv_product_series.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getName())) {
                        tv_product_name.setVisibility(View.VISIBLE);
                        tv_product_name.setText(detailEntity.getName());
                    } else {
                        tv_product_name.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getBrandName())) {
                        tv_product_brand.setVisibility(View.VISIBLE);
                        tv_product_brand.setText(detailEntity.getBrandName());
                    } else {
                        tv_product_brand.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getSeriesName())) {
                        tv_product_series_name.setVisibility(View.VISIBLE);
                        tv_product_series_name.setText(detailEntity.getSeriesName());
                    } else {
                        tv_product_series_name.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getSize())) {
                        tv_product_size.setVisibility(View.VISIBLE);
                        tv_product_size.setText(detailEntity.getSize());
                    } else {
                        tv_product_size.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getPrice())) {
                        tv_product_price.setVisibility(View.VISIBLE);
                        tv_product_price.setText("￥" + detailEntity.getPrice());
                    } else {
                        tv_product_price.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(detailEntity.getPublishDate())) {
                        tv_product_date.setVisibility(View.VISIBLE);
                        tv_product_date.setText(detailEntity.getPublishDate());
                    } else {
                        tv_product_date.setVisibility(View.INVISIBLE);
                    }

                    // The hint icon shows only when the entity is hidden.
                    if (!detailEntity.isHidden()) {
                        iv_product_hint.setVisibility(View.GONE);
                    } else {
                        iv_product_hint.setVisibility(View.VISIBLE);
                    }

                    if (!detailEntity.isOwned()) {
                        iv_product_have.setImageResource(R.mipmap.icon_have_unchecked);
                    } else {
                        iv_product_have.setImageResource(R.mipmap.icon_have_checked);
                    }

                } else {
                    // The "more" control opens the full series list from mProductDetail, not just
                    // the four-item preview held by the group row.
                    if (item instanceof ProductSeriesHeader) {
                        holder.getView(R.id.ll_more_serise).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                ProductSeriesListActivity.showAllSeriesList(ProductDetailActivity.this, mProductDetail.getSeriesItemList());
                            }
                        });
                    } else if (item instanceof ProductSeriesGroupEntity) {
                        // A new four-column grid and a new inner adapter are made on each bind.
                        // getPreSeriesList caps the preview at four, so it fills at most one grid
                        // row.
                        RecyclerView rv_series_list = holder.getView(R.id.rv_series_list);
                        rv_series_list.setLayoutManager(new GridLayoutManager(ProductDetailActivity.this, 4));
                        RvBaseAdapter<SeriesEntity> seriesRvAdapter = new RvBaseAdapter<SeriesEntity>(R.layout.item_product_series_lay) {
                            @Override
                            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, SeriesEntity item, int position) {
                                GlideImageLoadUtils.loadImage(holder.getView(R.id.iv_brand_img), item.getCover());
                                holder.setText(R.id.tv_brand_title, item.getName());
                            }
                        };
                        rv_series_list.setAdapter(seriesRvAdapter);
                        seriesRvAdapter.setDatas(((ProductSeriesGroupEntity) item).getSeriesList());
                    } else if (item instanceof MomentEntity) {
                        ((MomentEntity) item).convert(rvAdapter, holder, position, ProductDetailActivity.this);
                    }
                }
            }
        };
        rv_product_detail.setAdapter(rvAdapter);

        // The mode is load-more only, but onRefresh is still wired to reload from page 0, while
        // onLoadMore asks for the next page.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay).setRefreshListener(RefreshUtils.RefreshMode.ONLY_LOADMORE, new RefreshUtils.RefreshListener() {
            @Override
            public void onRefresh() {
                getProductMomentList(true);
            }

            @Override
            public void onLoadMore() {
                getProductMomentList(false);
            }
        });
        // The listeners are attached before the detail request is sent; clickListener's null check
        // covers taps that come before the reply.
        initClickListener();
        // Starts loading the page; the moments list is requested only after this succeeds.
        getProductDetail(mItemId);
    }

    /**
     * All four tap targets share clickListener, which dispatches on the view id.
     */
    private void initClickListener() {
        rl_product_prise.setOnClickListener(clickListener);
        rl_product_photo.setOnClickListener(clickListener);
        rl_product_own.setOnClickListener(clickListener);
        rl_product_score.setOnClickListener(clickListener);
    }

    /**
     * One handler for the bottom row; each branch reads the shared mProductDetail.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // mProductDetail is assigned only when the detail request succeeds; until then the
            // taps do nothing.
            if (mProductDetail == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rl_product_own:
                    // A product already owned opens the rating dialog; otherwise the tap toggles
                    // ownership.
                    if (mProductDetail.isOwned()) {
                        showStarDialog();
                    } else {
                        clickOwn();
                    }
                    break;
                // Passes the whole detail entity to the publishing screen.
                case R.id.rl_product_photo:
                    PublishMomentActivity.startPublishMoment(ProductDetailActivity.this, mProductDetail);
                    break;
                case R.id.rl_product_prise:
                    clickPrise();
                    break;
                // showBottomSpan and showProductScore show this view in place of rl_product_own
                // once a score exists, so after that the rating dialog is reached here.
                case R.id.rl_product_score:
                    showStarDialog();
                    break;
            }
        }
    };

    /**
     * Returns a new list with at most the first four series. A null or empty series list gives an
     * empty list, and six series give items 0 to 3. It reads mProductDetail, so it must run after
     * the detail reply has been stored.
     */
    private ArrayList<SeriesEntity> getPreSeriesList() {
        ArrayList<SeriesEntity> list = new ArrayList<>();
        if (mProductDetail.getSeriesItemList() != null && !mProductDetail.getSeriesItemList().isEmpty()) {
            if (mProductDetail.getSeriesItemList().size() <= 4) {
                list.addAll(mProductDetail.getSeriesItemList());
            } else {
                list.addAll(mProductDetail.getSeriesItemList().subList(0, 4));
            }
        }
        return list;
    }

    /**
     * Each call builds a new dialog and overwrites mScoreDialog.
     */
    private void showStarDialog() {
        // The dialog is built with outside taps and the back key set not to close it. scoreProduct
        // dismisses it once a score request is answered, accepted or not.
        mScoreDialog = DialogUtils.getInstance(this).setCanDismiss(false).setBackPressedDismiss(false).setLayoutId(R.layout.dialog_product_detail_star_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                MyRatingBar ratingBar = (holder.getView(R.id.mrb_product_star));
                // The dialog first shows a description panel, then the star panel. The star panel
                // appears either when the countdown reports -1 or when the description is tapped,
                // which also stops the countdown.
                VerifyUtils mVerifyUtils = new VerifyUtils();
                ratingBar.setOnRatingBarChangeListener(new MyRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingTouchFinish(MyRatingBar ratingBar, float rating) {
                        // Only a positive rating is sent. The cast applies before the multiply, so
                        // a rating of 3.5 becomes 3 and is sent as "6".
                        if (rating > 0) {
                            // star rating is sent as a score out of ten
                            scoreProduct(String.valueOf((int) rating * 2));
                        }
                    }

                    @Override
                    public void onRatingChanged(MyRatingBar ratingBar, float rating) {

                    }
                });

                // If the user already has a score, the description is skipped and the bar is
                // preset to half the stored value: "8" shows 4 stars. The countdown below still
                // starts afterwards.
                if (!TextUtils.isEmpty(mProductDetail.getMyScore())) {
                    holder.getView(R.id.ll_product_star_desc).setVisibility(View.GONE);
                    holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                    ratingBar.setRating(Float.valueOf(mProductDetail.getMyScore()) / 2);
                }

                holder.getView(R.id.ll_product_star_desc).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        v.setVisibility(View.GONE);
                        holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                        mVerifyUtils.stop();
                    }
                });

                // Counts down from 4; the callback with -1 opens the star panel just as a tap on
                // the description does.
                mVerifyUtils.startCountDown(4, new VerifyUtils.CountDownListener() {
                    @Override
                    public void countDownCallback(int time) {
                        if (time == -1) {
                            holder.getView(R.id.ll_product_star_desc).setVisibility(View.GONE);
                            holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).bulid().attachDialog(rl_center_score);
    }


    /**
     * Null until the detail request succeeds. Bindings and click handlers read it, and the want,
     * own and score replies change it in place.
     */
    private ProductDetailEntity mProductDetail;

    /**
     * On success the rows are set in a fixed order with the detail at index 0, which scoreProduct
     * relies on when it refreshes row 0. The first moments page is then appended after the four
     * fixed rows. On failure nothing happens, so the list stays empty and the taps stay ignored.
     */
    public void getProductDetail(String itemId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_detail, map, new BaseObserver<ProductDetailResp>(this) {
            @Override
            public void success(ProductDetailResp productDetailResp) {
                // Must be stored before showBottomSpan and getPreSeriesList run, since both read
                // it.
                mProductDetail = productDetailResp.getProductDetail();
                showBottomSpan();
                initDatas = new ArrayList<>();
                initDatas.add(mProductDetail);
                initDatas.add(new ProductSeriesHeader());
                ProductSeriesGroupEntity groupEntity = new ProductSeriesGroupEntity();
                groupEntity.setSeriesList(getPreSeriesList());
                initDatas.add(groupEntity);
                initDatas.add(new ProductMomentHeaderEntity());
                rvAdapter.setDatas(initDatas);
                getProductMomentList(true);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * The want count is hidden at zero and shown otherwise. Ownership picks the view. Owned with
     * no score shows the own view with the "have" icon. Owned with a score shows the score view
     * with stars; a stored "6" gives three. Not owned shows the own view with its icon left
     * unchanged.
     */
    private void showBottomSpan() {
        if (mProductDetail.getWantCount() == 0) {
            tv_product_prise_count.setVisibility(View.GONE);
        } else {
            tv_product_prise_count.setVisibility(View.VISIBLE);
            tv_product_prise_count.setText(String.valueOf(mProductDetail.getWantCount()));
        }

        if (mProductDetail.isWant()) {
            iv_product_prise.setImageResource(R.mipmap.icon_prise_checked);
        } else {
            iv_product_prise.setImageResource(R.mipmap.icon_prise_default);
        }

        if (mProductDetail.isOwned()) {
            if (TextUtils.isEmpty(mProductDetail.getMyScore())) {
                rl_product_own.setVisibility(View.VISIBLE);
                rl_product_score.setVisibility(View.GONE);
                iv_product_own.setImageResource(R.mipmap.icon_product_detai_have);
            } else {
                rl_product_own.setVisibility(View.GONE);
                rl_product_score.setVisibility(View.VISIBLE);
                showProductScore(Float.valueOf(mProductDetail.getMyScore()));
            }
        } else {
            rl_product_own.setVisibility(View.VISIBLE);
            rl_product_score.setVisibility(View.GONE);
        }
    }

    /**
     * A refresh sends page 0; otherwise the current mPage is sent, as a string. Returned moments
     * are appended after the rows already in the adapter. A failure still ends the refresh or
     * load-more state, so the loading indicator does not stay open.
     */
    public void getProductMomentList(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", mItemId);
        if (isRefresh) {
            mPage = 0;
        }
        map.put("page", String.valueOf(mPage));
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_moment_list, map, new BaseObserver<MomentListResp>() {
            @Override
            public void success(MomentListResp momentListResp) {
                // The page only advances when the reply says more pages exist.
                if (momentListResp.isHasMore()) {
                    mPage++;
                }
                rvAdapter.addDatas(momentListResp.getList());
                mRefreshUtils.finishRefreshOrLoadMore(momentListResp);
            }

            @Override
            public void fail(String msg) {
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }

    /**
     * The server toggles the want state and replies with the new state. The count is adjusted
     * locally by one instead of being re-read: 0 becomes 1 and is shown after wanting, and goes
     * back to 0 and is hidden after un-wanting. Failures change nothing.
     */
    private void clickPrise() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", mItemId);

        HttpUtil.getInstance().postReq(ConstantConfig.url_product_want, map, new BaseObserver<ProductPriseResp>() {
            @Override
            public void success(ProductPriseResp priseResp) {
                if (priseResp.isWant()) {
                    iv_product_prise.setImageResource(R.mipmap.icon_prise_checked);
                    mProductDetail.setWantCount(mProductDetail.getWantCount() + 1);
                } else {
                    iv_product_prise.setImageResource(R.mipmap.icon_prise_default);
                    mProductDetail.setWantCount(mProductDetail.getWantCount() - 1);
                }
                tv_product_prise_count.setText(String.valueOf(mProductDetail.getWantCount()));
                // Shown or hidden by the same rule as in showBottomSpan.
                tv_product_prise_count.setVisibility(mProductDetail.getWantCount() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    /**
     * The click handler reaches this only while the product is not owned. The owned flag comes
     * from the reply, but the "have" icon is set either way. If the reply says owned, the rating
     * dialog opens at once.
     */
    private void clickOwn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", mItemId);

        HttpUtil.getInstance().postReq(ConstantConfig.url_product_owned, map, new BaseObserver<ProductPriseResp>() {
            @Override
            public void success(ProductPriseResp priseResp) {
                mProductDetail.setOwned(priseResp.isOwned());
                iv_product_own.setImageResource(R.mipmap.icon_product_detai_have);
                if (priseResp.isOwned()) {
                    showStarDialog();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * The score is a string on the ten-point scale. On success the dialog closes, the bottom row
     * switches to stars, and the stored personal score, overall score and score count are updated.
     * Row 0, the detail row, is then rebound so its rating bar and counts show the new values.
     */
    private void scoreProduct(String score) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", mItemId);
        map.put("score", score);
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_score, map, new BaseObserver<ProductScoreResp>(this) {
            @Override
            public void success(ProductScoreResp scoreResp) {
                mScoreDialog.dismiss();
                showProductScore(Float.valueOf(score));
                mProductDetail.setMyScore(score);
                mProductDetail.setScore(scoreResp.getScore());
                mProductDetail.setScoreCount(scoreResp.getScoreCount());
                rvAdapter.notifyItemChanged(0);
            }

            @Override
            public void fail(String msg) {
                // The dialog can't be closed by the user, so a failed score closes it.
                mScoreDialog.dismiss();
            }
        });
    }

    /**
     * Swaps the own view for the score view and draws one star icon per half of the ten-point
     * score. The loop runs while i is below the halved value, so a fraction rounds up: 7 becomes
     * 3.5 and gives four stars, and 6 gives three.
     */
    private void showProductScore(float score) {
        rl_product_own.setVisibility(View.GONE);
        rl_product_score.setVisibility(View.VISIBLE);
        score = score / 2;
        ArrayList list = new ArrayList<>();
        // The items are empty placeholders; loadAvater ignores them and always shows the star
        // icon.
        for (int i = 0; i < score; i++) {
            list.add("");
        }
        dav_product_star.addDatas(list, new DiscussionAvatarListener<String>() {
            @Override
            public void loadAvater(String urlAvater, ImageView ivAvater) {
                ivAvater.setImageResource(R.mipmap.icon_star_stork);
            }
        });
    }
}
