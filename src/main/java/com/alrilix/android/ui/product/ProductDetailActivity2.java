/*
 * Shows one product's detail screen as a single RecyclerView list built from mixed row objects:
 * the product header, optional series and video strips, a tab header, and below it either paged
 * moments or long detail images. Setup in initializeData fetches the detail and the share data;
 * the detail callback builds the fixed rows, records where the tab header sits, and then loads the
 * first moment page. Rows after the tab header are swapped by switchTab and clearTabData, while
 * mMomentList caches the loaded moments so returning to that tab needs no request. A bottom bar
 * handles want, own, score and publish actions, and EventBus events reload moments after a publish
 * or flag a full reload after login.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.EmptyMomentEntity;
import com.alrilix.android.entity.EmptyProductEntity;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.ProductLongImageEntity;
import com.alrilix.android.entity.ProductMomentHeaderEntity;
import com.alrilix.android.entity.ProductSeriesGroupEntity;
import com.alrilix.android.entity.ProductSeriesHeader;
import com.alrilix.android.entity.ProductVideoEntity;
import com.alrilix.android.entity.ProductVideoGroupEntity;
import com.alrilix.android.entity.ProductVideoHeader;
import com.alrilix.android.entity.SeriesEntity;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.entity.event.PublishMomentEvent;
import com.alrilix.android.entity.resp.MomentListResp;
import com.alrilix.android.entity.resp.ProductDetailResp;
import com.alrilix.android.entity.resp.ProductPriseResp;
import com.alrilix.android.entity.resp.ProductScoreResp;
import com.alrilix.android.entity.resp.ProductShareResp;
import com.alrilix.android.ui.find.PublishMomentActivity;
import com.alrilix.android.util.AuthUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.RefreshUtils;
import com.alrilix.android.util.ShareUtils;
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
import com.cydanix.baselibrary.widget.ItemView;
import com.cydanix.baselibrary.widget.MyRatingBar;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.cydanix.playerlibrary.PlayVedioActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound views are the list, its refresh layout and the bottom action bar; the fields after
 * them hold state shared by the network callbacks, the adapter's bind code and the tab switching.
 */
public class ProductDetailActivity2 extends BaseActivity {
    /**
     * Holds every row of the screen; the adapter picks each row's layout from the row object's
     * class.
     */
    @BindView(R.id.rv_product_detail)
    RecyclerView rv_product_detail;
    /**
     * Set up in initializeData in load-more mode, so moment pages are fetched by scrolling to the
     * end.
     */
    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    /*bottom view*/
    @BindView(R.id.iv_product_own)
    ImageView iv_product_own;
    /**
     * Shown instead of rl_product_score while the product is not owned, or owned but not yet
     * scored by me.
     */
    @BindView(R.id.rl_product_own)
    View rl_product_own;
    @BindView(R.id.rl_product_score)
    View rl_product_score;
    /**
     * Filled by showProductScore with one star icon per entry it adds.
     */
    @BindView(R.id.dav_product_star)
    DiscussionAvatarView dav_product_star;
    /**
     * Checked or default image, following isWant from the detail and then the response of each
     * want request.
     */
    @BindView(R.id.iv_product_prise)
    ImageView iv_product_prise;
    /**
     * Hidden whenever the want count is zero, both after loading and after each want request.
     */
    @BindView(R.id.tv_product_prise_count)
    TextView tv_product_prise_count;
    @BindView(R.id.rl_product_prise)
    View rl_product_prise;
    @BindView(R.id.iv_product_photo)
    ImageView iv_product_photo;
    @BindView(R.id.tv_product_photo_count)
    TextView tv_product_photo_count;
    /**
     * Opens the publish-moment screen for this product through clickListener.
     */
    @BindView(R.id.rl_product_photo)
    View rl_product_photo;
    @BindView(R.id.rl_product_bottom_tab)
    View bottom_view;
    /**
     * Anchor view the score dialog is attached to.
     */
    @BindView(R.id.rl_center_score)
    View rl_center_score;

    /**
     * Built in initializeData; getViewResId chooses the layout by row class and convert fills each
     * row.
     */
    private RvManyLayoutAdapter rvAdapter;
    /**
     * Receives each moment page response through finishRefreshOrLoadMore to end the refresh or
     * load-more state.
     */
    private RefreshUtils mRefreshUtils;

    /**
     * Read from the "itemId" extra and sent with every request this screen makes.
     */
    private String mItemId;
    /**
     * Next moment page to request; reset to 0 on refresh and advanced only when a response reports
     * more pages.
     */
    private int mPage = 0;
    /**
     * Null until the detail request succeeds, then replaced by each reload; the bottom-bar
     * listener ignores taps while it is null.
     */
    private ProductDetailEntity mProductDetail;
    /**
     * Adapter index of the moment tab header row, set when the detail rows are built and again
     * whenever that row binds.
     */
    private int mTabPosition = -1;

    /**
     * Set by the login event and consumed once in onResume.
     */
    private boolean mIsNeedRefresh = false;
    /**
     * Last share response, null until getShareDetail succeeds; passed as it is to the share
     * helper.
     */
    ProductShareResp mProductShareResp;
    /**
     * Current score dialog, kept so the score request's callbacks can dismiss it.
     */
    BasePopupView mScoreDialog;

    /**
     * Fixed rows rebuilt on each detail load, ending with the moment tab header.
     */
    private ArrayList<Object> initDatas;
    /**
     * One listener for all four bottom-bar buttons; NoDoubleClickListener filters repeated taps
     * before onNoDoubleClick runs.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Until the detail has loaded there is no product to act on.
            if (mProductDetail == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rl_product_own:
                    // An owned product goes straight to the score dialog; otherwise an own request
                    // is sent first, and its success opens the dialog when the server reports the
                    // product owned.
                    if (mProductDetail.isOwned()) {
                        showStarDialog();
                    } else {
                        clickOwn();
                    }
                    break;
                case R.id.rl_product_score:
                    showStarDialog();
                    break;
                case R.id.rl_product_prise:
                    clickPrise();
                    break;
                case R.id.rl_product_photo:
                    PublishMomentActivity.startPublishMoment(ProductDetailActivity2.this, mProductDetail);
                    break;
                default:
            }
        }
    };

    /**
     * The id travels as the "itemId" extra and is read back in initializeData; series rows also
     * use this to open another product in a new instance of this screen.
     */
    public static void startProductDetail(Context context, String _itemId) {
        Intent intent = new Intent(context, ProductDetailActivity2.class);
        intent.putExtra("itemId", _itemId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail_lay2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before the reload means only the first resume after a login fetches
        // the detail again.
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            getProductDetail(mItemId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initializeData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests come last, after the adapter and refresh helper exist, because their callbacks
     * write into both.
     */
    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);
        mItemId = getIntent().getStringExtra("itemId");
        // Shares whatever share data has arrived so far when the header icon is tapped.
        getHeaderUtil().setHeaderRightImage(R.mipmap.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(ProductDetailActivity2.this).shareSmallProject(mProductShareResp);
            }
        });
        rv_product_detail.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object item) {
                if (item instanceof ProductDetailEntity) {
                    return R.layout.item_product_detail_lay;
                } else if (item instanceof ProductSeriesHeader) {
                    return R.layout.item_product_series_header_lay;
                } else if (item instanceof ProductSeriesGroupEntity) {
                    return R.layout.item_product_series_container_lay;
                } else if (item instanceof ProductVideoHeader) {
                    return R.layout.item_product_video_header_lay;
                } else if (item instanceof ProductVideoGroupEntity) {
                    return R.layout.item_product_video_container_lay;
                } else if (item instanceof ProductMomentHeaderEntity) {
                    return R.layout.item_product_moment_header_lay;
                } else if (item instanceof MomentEntity) {
                    return R.layout.item_find_lay;
                } else if (item instanceof ProductLongImageEntity) {
                    return R.layout.item_product_long_img_lay;
                } else if (item instanceof EmptyMomentEntity) {
                    return R.layout.item_empty_moment_view;
                } else if (item instanceof EmptyProductEntity) {
                    return R.layout.item_empty_product_detail_view;
                } else {
                    return 0;
                }
            }

            @Override
            public void convert(RvBaseHolder holder, Object item, int layoutRelId, int position) {
                if (item instanceof ProductDetailEntity) {
                    // This local shadows the field, so the header row binds from the item in the
                    // list.
                    ProductDetailEntity mProductDetail = (ProductDetailEntity) item;
                    BannerView mBanner = holder.getView(R.id.bv_product_img_header);
                    TextView tv_product_series = holder.getView(R.id.tv_product_series);
                    TextView tv_product_name = holder.getView(R.id.tv_product_name);
                    ImageView iv_pruduct_hint = holder.getView(R.id.iv_product_hint);
                    ImageView iv_pruduct_have = holder.getView(R.id.iv_product_have);
                    MyRatingBar mrb_product_star = holder.getView(R.id.mrb_product_star);
                    TextView tv_product_img_indicator = holder.getView(R.id.tv_product_img_indicator);
                    TextView tv_product_img_indicator_size = holder.getView(R.id.tv_product_img_indicator_size);
                    ItemView tv_product_brand = holder.getView(R.id.tv_product_brand);
                    ItemView tv_product_series_name = holder.getView(R.id.tv_product_series_name);
                    ItemView tv_product_size = holder.getView(R.id.tv_product_size);
                    ItemView tv_product_price = holder.getView(R.id.tv_product_price);
                    ItemView tv_product_date = holder.getView(R.id.tv_product_date);
                    ItemView tv_product_material = holder.getView(R.id.tv_product_material);
                    ItemView tv_product_author = holder.getView(R.id.tv_product_author);
                    // drawView loads each image URL into its page; itemIndicator turns the
                    // zero-based page into the shown number, so page 0 shows "1".
                    mBanner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<String>() {
                        @Override
                        public void drawView(View contentView, String _t) {
                            //在这里设置Item的内容
                            ImageView image = contentView.findViewById(R.id.iv_product_cover);
                            GlideImageLoadUtils.loadImage(image, _t);
                        }

                        @Override
                        public void itemIndicator(int position, int size) {
                            //通过此回调设置banner指示器内容
                            tv_product_img_indicator.setText(String.valueOf(position + 1));
                        }
                    });
                    // With five images the indicator reads "1" and "/5" until the banner reports a
                    // page change.
                    tv_product_img_indicator_size.setText("/" + mProductDetail.getImageList().size());
                    tv_product_img_indicator.setText("1");
                    mBanner.setImgUrlData(mProductDetail.getImageList());
                    // The star bar shows half the score, so a score of 7 shows 3.5 stars; the text
                    // rows show the raw score and the rater count with fixed labels.
                    mrb_product_star.setRating(mProductDetail.getScore() / 2.0F);
                    holder.setText(R.id.tv_score, mProductDetail.getScore() + "分");
                    holder.setText(R.id.tv_score_count, mProductDetail.getScoreCount() + "人评分");

                    // Each optional field below is shown only when its text is non-empty and set
                    // to GONE otherwise, so a missing field leaves no gap; the series name fills
                    // both the title line and a detail row.
                    if (!TextUtils.isEmpty(mProductDetail.getSeriesName())) {
                        tv_product_series.setVisibility(View.VISIBLE);
                        tv_product_series.setText(mProductDetail.getSeriesName());
                    } else {
                        tv_product_series.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getName())) {
                        tv_product_name.setVisibility(View.VISIBLE);
                        tv_product_name.setText(mProductDetail.getName());
                    } else {
                        tv_product_name.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getAuthor())) {
                        tv_product_author.setVisibility(View.VISIBLE);
                        tv_product_author.setItemValue(mProductDetail.getAuthor());
                    } else {
                        tv_product_author.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getBrandName())) {
                        tv_product_brand.setVisibility(View.VISIBLE);
                        tv_product_brand.setItemValue(mProductDetail.getBrandName());
                    } else {
                        tv_product_brand.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getSeriesName())) {
                        tv_product_series_name.setVisibility(View.VISIBLE);
                        tv_product_series_name.setItemValue(mProductDetail.getSeriesName());
                    } else {
                        tv_product_series_name.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getSize())) {
                        tv_product_size.setVisibility(View.VISIBLE);
                        tv_product_size.setItemValue(mProductDetail.getSize());
                    } else {
                        tv_product_size.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getPrice())) {
                        tv_product_price.setVisibility(View.VISIBLE);
                        // Price is shown with a yen sign in front of the stored text.
                        tv_product_price.setItemValue("￥" + mProductDetail.getPrice());
                    } else {
                        tv_product_price.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getPublishDate())) {
                        tv_product_date.setVisibility(View.VISIBLE);
                        tv_product_date.setItemValue(mProductDetail.getPublishDate());
                    } else {
                        tv_product_date.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mProductDetail.getMaterial())) {
                        tv_product_material.setVisibility(View.VISIBLE);
                        tv_product_material.setItemValue(mProductDetail.getMaterial());
                    } else {
                        tv_product_material.setVisibility(View.GONE);
                    }

                    // The hint icon appears only for products marked hidden.
                    if (!mProductDetail.isHidden()) {
                        iv_pruduct_hint.setVisibility(View.GONE);
                    } else {
                        iv_pruduct_hint.setVisibility(View.VISIBLE);
                    }
                    // Owned state picks the checked or unchecked icon on the header row.
                    if (!mProductDetail.isOwned()) {
                        iv_pruduct_have.setImageResource(R.mipmap.icon_have_unchecked);
                    } else {
                        iv_pruduct_have.setImageResource(R.mipmap.icon_have_checked);
                    }
                } else if (item instanceof ProductSeriesHeader) {
                    // Opens the full series list from the field mProductDetail, not from the bound
                    // item.
                    holder.getView(R.id.ll_more_serise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ProductSeriesListActivity.showAllSeriesList(ProductDetailActivity2.this, mProductDetail.getSeriesItemList());
                        }
                    });
                } else if (item instanceof ProductSeriesGroupEntity) {
                    // A new horizontal adapter is made on each bind; tapping a series item opens
                    // that item's own detail screen by its id.
                    RecyclerView rvSeries = holder.getView(R.id.rv_series_list);
                    rvSeries.setLayoutManager(new LinearLayoutManager(ProductDetailActivity2.this, RecyclerView.HORIZONTAL, false));
                    RvBaseAdapter seriesAdapter = new RvBaseAdapter<SeriesEntity>(R.layout.item_product_series_lay) {
                        @Override
                        public void convert(RvBaseAdapter _adapter, RvBaseHolder _holder, SeriesEntity series, int _position) {
                            ImageView iv_brand_image = _holder.getView(R.id.iv_brand_img);
                            GlideImageLoadUtils.loadImage(iv_brand_image, series.getCover());
                            _holder.setText(R.id.tv_brand_title, series.getName());
                            _holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    startProductDetail(ProductDetailActivity2.this, String.valueOf(series.getId()));
                                }
                            });
                        }
                    };
                    rvSeries.setAdapter(seriesAdapter);
                    ProductSeriesGroupEntity mItemEntity = (ProductSeriesGroupEntity) item;
                    seriesAdapter.setDatas(mItemEntity.getSeriesList());
                } else if (item instanceof ProductVideoGroupEntity) {
                    // Same pattern for videos; tapping one starts the player with its title and
                    // URL.
                    RecyclerView rvVideos = holder.getView(R.id.rv_video_list);
                    rvVideos.setLayoutManager(new LinearLayoutManager(ProductDetailActivity2.this, RecyclerView.HORIZONTAL, false));
                    RvBaseAdapter videoAdapter = new RvBaseAdapter<ProductVideoEntity>(R.layout.item_product_vedio_lay) {
                        @Override
                        public void convert(RvBaseAdapter _adapter, RvBaseHolder _holder, ProductVideoEntity productVideoEntity, int _position) {
                            ImageView iv_video_image = _holder.getView(R.id.iv_video_img);
                            GlideImageLoadUtils.loadImage(iv_video_image, productVideoEntity.getCover());
                            _holder.setText(R.id.tv_video_title, productVideoEntity.getTitle());
                            _holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    PlayVedioActivity.startVideo(ProductDetailActivity2.this, productVideoEntity.getTitle(), productVideoEntity.getUrl());
                                }
                            });
                        }
                    };
                    rvVideos.setAdapter(videoAdapter);
                    ProductVideoGroupEntity mItemEntity = (ProductVideoGroupEntity) item;
                    videoAdapter.setDatas(mItemEntity.getVideoList());
                } else if (item instanceof ProductMomentHeaderEntity) {
                    // Keeps the header index in step with where the adapter actually binds this
                    // row.
                    mTabPosition = position;
                    View only_moment_view = holder.getView(R.id.ll_only_moment);
                    View ll_tab_moment = holder.getView(R.id.ll_tab_moment);
                    TextView tv_tab_moment_discussion = holder.getView(R.id.tv_tab_moment);
                    View iv_tab_moment_indecator = holder.getView(R.id.iv_tab_moment_indecator);
                    View ll_tab_detail = holder.getView(R.id.ll_tab_detail);
                    TextView tv_tab_detail = holder.getView(R.id.tv_tab_detail);
                    View iv_tab_detail_indecator = holder.getView(R.id.iv_tab_detail_indecator);
                    // With no long images the detail tab has nothing to show, so a single
                    // moment-only label replaces both tabs and no tab listeners are set.
                    ArrayList<ProductLongImageEntity> img = mProductDetail.getLongImageList();
                    if (img == null || img.size() == 0) {
                        only_moment_view.setVisibility(View.VISIBLE);
                        ll_tab_moment.setVisibility(View.GONE);
                        ll_tab_detail.setVisibility(View.GONE);
                    } else {
                        only_moment_view.setVisibility(View.GONE);
                        ll_tab_moment.setVisibility(View.VISIBLE);
                        ll_tab_detail.setVisibility(View.VISIBLE);
                        // type is captured at bind time for the tab styles. The click listeners
                        // below compare against the entity's current type.
                        final int type = ((ProductMomentHeaderEntity) item).getType();
                        // Type 0 means the moment tab is active: its title is larger and bold with
                        // its indicator shown, while the detail title is smaller and normal with
                        // its indicator invisible, so it keeps its space. Any other type reverses
                        // the styles.
                        if (type == 0) {
                            tv_tab_moment_discussion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ProductDetailActivity2.this.getResources().getDimension(R.dimen.dp750_32));
                            tv_tab_moment_discussion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            iv_tab_moment_indecator.setVisibility(View.VISIBLE);

                            tv_tab_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ProductDetailActivity2.this.getResources().getDimension(R.dimen.dp750_28));
                            tv_tab_detail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            iv_tab_detail_indecator.setVisibility(View.INVISIBLE);
                        } else {
                            tv_tab_moment_discussion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ProductDetailActivity2.this.getResources().getDimension(R.dimen.dp750_28));
                            tv_tab_moment_discussion.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            iv_tab_moment_indecator.setVisibility(View.INVISIBLE);

                            tv_tab_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ProductDetailActivity2.this.getResources().getDimension(R.dimen.dp750_32));
                            tv_tab_detail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            iv_tab_detail_indecator.setVisibility(View.VISIBLE);
                        }
                        // Tapping the tab that is already active does nothing. The new type
                        // is stored on the entity so the bold text and larger size follow on the
                        // next bind; only the indicators change at once.
                        ll_tab_moment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (((ProductMomentHeaderEntity) item).getType() == 0) {
                                    return;
                                }
                                iv_tab_moment_indecator.setVisibility(View.VISIBLE);
                                iv_tab_detail_indecator.setVisibility(View.INVISIBLE);
                                ((ProductMomentHeaderEntity) item).setType(0);
                                // Replaces every row below the header with the moment cache.
                                switchTab(0);
                            }

                        });
                        ll_tab_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (((ProductMomentHeaderEntity) item).getType() == 1) {
                                    return;
                                }
                                iv_tab_moment_indecator.setVisibility(View.INVISIBLE);
                                iv_tab_detail_indecator.setVisibility(View.VISIBLE);
                                ((ProductMomentHeaderEntity) item).setType(1);
                                // Replaces every row below the header with the long images.
                                switchTab(1);
                            }

                        });
                    }
                } else if (item instanceof MomentEntity) {
                    // Moment rows bind themselves, given this adapter, the holder, the position
                    // and the activity.
                    MomentEntity mMomentEntity = (MomentEntity) item;
                    mMomentEntity.convert(rvAdapter, holder, position, ProductDetailActivity2.this);
                } else if (item instanceof ProductLongImageEntity) {
                    // Each long image is its own row, loaded from its URL.
                    ImageView iv_product_info_img = holder.getView(R.id.iv_product_info_img);
                    GlideImageLoadUtils.loadImage(iv_product_info_img, ((ProductLongImageEntity) item).getUrl());
                } else if (item instanceof EmptyMomentEntity) {
                    // Placeholder row shown when the first moment page is empty; its button opens
                    // the publish screen for this product.
                    TextView btn = holder.getView(R.id.tv_option_btn);
                    btn.setText("去发布");
                    btn.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PublishMomentActivity.startPublishMoment(ProductDetailActivity2.this, mProductDetail);
                        }
                    });
                }
            }
        };
        rv_product_detail.setAdapter(rvAdapter);
        // In ONLY_LOADMORE mode both callbacks go to getProductMomentList: onRefresh restarts at
        // page 0, onLoadMore asks for the next page.
        mRefreshUtils = RefreshUtils
                .getInstance()
                .setRefreshLayout(refresh_lay)
                .setRefreshListener(RefreshUtils.RefreshMode.ONLY_LOADMORE, new RefreshUtils.RefreshListener() {

                    @Override
                    public void onRefresh() {
                        //在这里刷新数据
                        getProductMomentList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        //在这里加载更多
                        getProductMomentList(false);
                    }
                });
        initClickListener();
        // The detail and share requests run independently, so either may finish first.
        getProductDetail(mItemId);
        getShareDetail(mItemId);
    }

    /**
     * All four buttons share clickListener, which tells them apart by view id.
     */
    private void initClickListener() {
        rl_product_prise.setOnClickListener(clickListener);
        rl_product_photo.setOnClickListener(clickListener);
        rl_product_own.setOnClickListener(clickListener);
        rl_product_score.setOnClickListener(clickListener);
    }

    /**
     * 0 while the moment tab is active, otherwise the detail tab; moment pages are added to the
     * adapter only while it is 0.
     */
    private int mCurrentTabType = 0;

    /**
     * Every moment row loaded since the last refresh, or the single empty placeholder; switchTab
     * re-adds it when the moment tab returns.
     */
    private ArrayList mMomentList = new ArrayList();

    /**
     * Clears the rows below the header, then adds the moment cache for tab 0, or for any other tab
     * the long images, or one EmptyProductEntity placeholder when there are none. With rows
     * [detail, series header, series group, moment header, m1, m2] and the header at 3, switching
     * to 1 leaves the first four rows and appends the images.
     */
    private void switchTab(final int position) {
        clearTabData();
        mCurrentTabType = position;
        if (mCurrentTabType == 0) {
            rvAdapter.addDatas(mMomentList);
        } else {
            ArrayList<ProductLongImageEntity> img = mProductDetail.getLongImageList();
            if (img == null || img.size() == 0) {
                rvAdapter.addData(new EmptyProductEntity());
            } else {
                rvAdapter.addDatas(mProductDetail.getLongImageList());
            }
        }
    }

    /**
     * Removes every tab row by starting at the index just after the header.
     */
    private void clearTabData() {
        // Stays -1 until the detail has loaded and its moment header row is placed. Until then
        // there is no known boundary, so nothing is removed.
        if (mTabPosition == -1) {
            return;
        }
        // The check requires the header row itself to be in the list: with four rows and the
        // header at 3, size 4 is greater than 3 and removal starts at index 4.
        if (rvAdapter.getDatas().size() > mTabPosition) {
            rvAdapter.removeMoreData(mTabPosition + 1);
        }
    }

    /**
     * Series rows are added in getProductDetail only when this list is non-empty.
     */
    private ArrayList<SeriesEntity> getPreSeriesList() {
        return mProductDetail.getSeriesItemList();
    }

    /**
     * Builds a new dialog on each call and keeps it in mScoreDialog, replacing any earlier one, so
     * scoreProduct's callbacks dismiss the latest.
     */
    private void showStarDialog() {
        // Neither an outside tap nor back closes this dialog. It closes once a score request is
        // answered, whether it succeeded or failed.
        mScoreDialog = DialogUtils.getInstance(this)
                .setCanDismiss(false).setBackPressedDismiss(false)
                .setLayoutId(R.layout.dialog_product_detail_star_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        MyRatingBar ratingBar = holder.getView(R.id.mrb_product_star);
                        final VerifyUtils mVerifyUtils = new VerifyUtils();
                        // Only the end of a touch sends a score; changes during the drag are
                        // ignored.
                        ratingBar.setOnRatingBarChangeListener(new MyRatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(MyRatingBar ratingBar, float rating) {
                            }

                            @Override
                            public void onRatingTouchFinish(MyRatingBar ratingBar, final float rating) {
                                // A release at zero stars sends nothing, and the dialog stays open
                                // because only an answered score request dismisses it.
                                if (rating > 0) {
                                    // The rating is doubled before the cast, so a half star
                                    // counts: 3.5 stars sends "7" and 4 stars sends "8".
                                    scoreProduct(String.valueOf((int) (rating * 2)));
                                }
                            }
                        });
                        // With a stored score of mine, the description is skipped and the bar
                        // starts at half that value, so "8" shows 4 stars.
                        if (!TextUtils.isEmpty(mProductDetail.getMyScore())) {
                            //选择星级后的状态
                            holder.getView(R.id.ll_product_star_desc).setVisibility(View.GONE);
                            holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                            ratingBar.setRating(Float.valueOf(mProductDetail.getMyScore()) / 2);
                        }
                        // Tapping the description shows the stars at once and stops the countdown,
                        // since its only job is that same switch.
                        holder.getView(R.id.ll_product_star_desc).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                v.setVisibility(View.GONE);
                                holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                                mVerifyUtils.stop();
                            }
                        });
                        // Without a tap, the description gives way to the stars when the countdown
                        // callback reports -1.
                        mVerifyUtils.startCountDown(4, new VerifyUtils.CountDownListener() {
                            @Override
                            public void countDownCallback(int count) {
                                if (count == -1) {
                                    holder.getView(R.id.ll_product_star_desc).setVisibility(View.GONE);
                                    holder.getView(R.id.ll_product_star).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                })
                .bulid()
                .attachDialog(rl_center_score);
    }

    /**
     * On success the rows are rebuilt in a fixed order: the detail, then the series header and
     * group when there are series, then the video group when there are videos, then the moment
     * header. With series and no videos that gives indexes 0 to 3, so mTabPosition is 3. setDatas
     * replaces the whole list, dropping old tab rows, and the first moment page is then requested.
     */
    public void getProductDetail(String _itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", _itemId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_detail, params, new BaseObserver<ProductDetailResp>(this) {
                    @Override
                    public void success(ProductDetailResp _s) {
                        mProductDetail = _s.getProductDetail();
                        // The bottom bar is updated from the new detail before the list rows are
                        // built.
                        showBottomSpan();
                        initDatas = new ArrayList<>();
                        initDatas.add(mProductDetail);
                        ArrayList seriesList = getPreSeriesList();
                        if (seriesList.size() > 0) {
                            initDatas.add(new ProductSeriesHeader());
                            ProductSeriesGroupEntity mItem = new ProductSeriesGroupEntity();
                            mItem.setSeriesList(seriesList);
                            initDatas.add(mItem);
                        }
                        if (mProductDetail.getVideoList().size() > 0) {
                            ProductVideoGroupEntity mProductVideoGroupEntity = new ProductVideoGroupEntity();
                            mProductVideoGroupEntity.setVideoList(mProductDetail.getVideoList());
                            initDatas.add(mProductVideoGroupEntity);
                        }
                        initDatas.add(new ProductMomentHeaderEntity());
                        mTabPosition = initDatas.size() - 1;
                        // The new header shows the moment tab, so its rows are the moments.
                        mCurrentTabType = 0;

                        rvAdapter.setDatas(initDatas);
                        getProductMomentList(true);
                    }

                    @Override
                    public void fail(String _s) {
                    }
                }
        );
    }

    /**
     * Only stores the response; a failure leaves the earlier share data in place.
     */
    public void getShareDetail(String _itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", _itemId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_share_path, params, new BaseObserver<ProductShareResp>() {
                    @Override
                    public void success(ProductShareResp _s) {
                        mProductShareResp = _s;
                    }

                    @Override
                    public void fail(String _s) {
                    }
                }
        );
    }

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
                // The stored score is text and is parsed to a float before the star count is
                // worked out.
                showProductScore(Float.valueOf(mProductDetail.getMyScore()));
            }
        } else {
            rl_product_own.setVisibility(View.VISIBLE);
            rl_product_score.setVisibility(View.GONE);
        }
    }

    /**
     * A refresh resets mPage to 0 before the page parameter is written, so it always asks for the
     * first page.
     */
    public void getProductMomentList(final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", mItemId);
        if (isRefresh) {
            mPage = 0;
        }
        params.put("page", String.valueOf(mPage));
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_moment_list,
                params,
                new BaseObserver<MomentListResp>() {
                    @Override
                    public void success(MomentListResp _s) {
                        // The refresh helper is told the request finished before any rows are
                        // added.
                        mRefreshUtils.finishRefreshOrLoadMore(_s);
                        // After page 0 reports more, the next load-more asks for page 1; a
                        // response without more leaves mPage where it is.
                        if (_s.isHasMore()) {
                            mPage++;
                        }
                        ArrayList newData = new ArrayList();
                        // On refresh, the cached moments and, while the moment tab shows them,
                        // the on-screen tab rows are cleared first, so stale rows are never mixed
                        // with the new page. An empty first page becomes a single placeholder row.
                        if (isRefresh) {
                            mMomentList.clear();
                            if (mCurrentTabType == 0) {
                                clearTabData();
                            }
                            if (_s.getList().size() == 0) {
                                newData.add(new EmptyMomentEntity());
                            } else {
                                newData.addAll(_s.getList());
                            }
                        } else {
                            newData.addAll(_s.getList());
                        }
                        // The cache gets the same rows as the adapter, so a later switch back to
                        // moments shows exactly what was loaded.
                        mMomentList.addAll(newData);
                        // While the detail tab is active, new moments go only into the cache and
                        // appear when the moment tab is chosen.
                        if (mCurrentTabType == 0) {
                            rvAdapter.addDatas(newData);
                        }
                    }

                    @Override
                    public void fail(String _s) {
                    }
                }
        );
    }

    /**
     * Requires a login, else opens the login screen. The server reports the new want state and the
     * local count moves by one instead of being refetched: a count of 0 with want true becomes 1
     * and is shown.
     */
    private void clickPrise() {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(this);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", mItemId);
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_want,
                params,
                new BaseObserver<ProductPriseResp>() {
                    @Override
                    public void success(ProductPriseResp _s) {
                        if (_s.isWant()) {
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
                    public void fail(String _s) {
                    }
                }
        );
    }

    /**
     * Requires a login. The owned flag comes from the response, while the icon is set to owned
     * after any success; the score dialog opens only when the response says owned.
     */
    private void clickOwn() {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(this);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", mItemId);
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_owned,
                params,
                new BaseObserver<ProductPriseResp>() {
                    @Override
                    public void success(ProductPriseResp _s) {
                        mProductDetail.setOwned(_s.isOwned());
                        iv_product_own.setImageResource(R.mipmap.icon_product_detai_have);
                        if (_s.isOwned()) {
                            showStarDialog();
                        }
                    }

                    @Override
                    public void fail(String _s) {
                    }
                }
        );
    }

    /**
     * Receives the doubled star rating as text. On success the bottom bar shows my score and the
     * detail gets my score plus the new average and rater count from the response;
     * notifyItemChanged(0) rebinds the header row, which is this same detail object.
     */
    private void scoreProduct(final String score) {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(this);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", mItemId);
        params.put("score", score);
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_score,
                params,
                new BaseObserver<ProductScoreResp>(this) {
                    @Override
                    public void success(ProductScoreResp _s) {
                        mScoreDialog.dismiss();
                        showProductScore(Float.valueOf(score));
                        mProductDetail.setMyScore(score);
                        mProductDetail.setScore(_s.getScore());
                        mProductDetail.setScoreCount(_s.getScoreCount());
                        rvAdapter.notifyItemChanged(0);
                    }

                    @Override
                    public void fail(String _s) {
                        // The dialog can't be closed by the user, so a failed score closes it.
                        mScoreDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Hides the own button, shows the score area and adds one entry per star. The loop runs while
     * i is below the float, so a score of 7 gives 3.5 and entries for i = 0 to 3, four in all.
     */
    private void showProductScore(final float _score) {
        rl_product_own.setVisibility(View.GONE);
        rl_product_score.setVisibility(View.VISIBLE);
        // a half star rounds up to a full star
        float s = _score / 2.0F;
        ArrayList<String> sList = new ArrayList<>();
        for (int i = 0; i < s; i++) {
            sList.add("");
        }
        // Every entry draws the same stroke star icon.
        dav_product_star.addDatas(sList, new DiscussionAvatarListener<String>() {
            @Override
            public void loadAvater(String bean, ImageView imageView) {
                imageView.setImageResource(R.mipmap.icon_star_stork);
            }
        });
    }

    @Override
    public boolean isTop() {
        return true;
    }

    /**
     * Delivered on the main thread; the moments reload from page 0 only when the published moment
     * belongs to this product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishSuccessEvent(final PublishMomentEvent event) {
        if (mProductDetail.getId().equals(event.getProductId())) {
            getProductMomentList(true);
        }
    }

    /**
     * The reload is left to onResume, so it runs when this screen shows again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successSwitch(final LoginSuccessEvent event) {
        mIsNeedRefresh = true;
    }
}
