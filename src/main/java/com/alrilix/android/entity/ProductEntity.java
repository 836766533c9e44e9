/*
 * Holds one product as parsed from the server and binds it into three list-row layouts. convert
 * (the home-list override) and convertProduct fill the same views: name, series tag, cover, a
 * hidden marker, a want icon chosen from isWant and an avatar row built from wantedUserList.
 * convertWantHave fills a rating row from price and score instead. Tapping the want icon goes
 * through clickPrise, whose observer rewrites isWant and wantedUserList in place and then asks the
 * adapter to rebind that position, so the next bind draws the new state. Tapping a row opens the
 * product detail screen.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.resp.ProductPriseResp;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.util.AuthUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.widget.DiscussionAvatarListener;
import com.alrilix.android.widget.DiscussionAvatarView;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc    : 商品实体类
 * </pre>
 */
public class ProductEntity extends BaseHomeItemEntity {

    /**
     * Id passed to the detail screen by convertWantHave only; the other two binders and the want
     * request use itemId instead.
     */
    private String id;
    private String cover;
    /**
     * 1 means the current user wants this product and selects the checked icon; any other value
     * draws the default icon.
     */
    private int isWant;

    private String brandName;
    private String seriesName;
    /**
     * Shown as a whole number after the price label in convertWantHave.
     */
    private int price;


    /**
     * Product id sent as itemId in the want request and, as a string, to the detail screen from
     * convert and convertProduct.
     */
    private int itemId;
    private int seriesId;
    private String name;


    /**
     * 是否隐藏.
     */
    private boolean isHidden;

    /**
     * 想要该产品的用户列表.
     */
    private ArrayList<WantUserEntity> wantedUserList;

    /**
     * Numeric score kept as text; convertWantHave parses it as a float, so it must be non-null and
     * numeric there.
     */
    private String score;


    private int brandId;


    /**
     * 转换产品实体类
     * @param adapter 适配器
     * @param holder holder
     * @param position position
     * @param ctx  上下文
     */
    public void convertProduct(RvBaseAdapter adapter, RvBaseHolder holder, int position, Context ctx) {

        this.mAdapter = adapter;
        this.mPosition = position;
        ImageView productImageView = holder.getView(R.id.iv_product_logo);
        ImageView productHiddenImg = holder.getView(R.id.iv_hint);
        ImageView productPraise = holder.getView(R.id.iv_prise);
        DiscussionAvatarView discussionAvatarView = holder.getView(R.id.dav_user_list);

        holder.setText(R.id.tv_product_name, getName());
        holder.setText(R.id.tv_product_tag, getSeriesName());


        // INVISIBLE rather than GONE keeps the hint's space, so the row layout does not shift
        // between hidden and shown products.
        if (isIsHidden()) {
            productHiddenImg.setVisibility(View.VISIBLE);
        } else {
            productHiddenImg.setVisibility(View.INVISIBLE);
        }
        if (getIsWant() == 1) {
            productPraise.setImageResource(R.mipmap.icon_prise_checked);
        } else {
            productPraise.setImageResource(R.mipmap.icon_prise_default);
        }


        // Copies into a fresh list so the avatar view gets its own list rather than the entity's;
        // wantedUserList must be non-null, since addAll throws NullPointerException on null.
        ArrayList<WantUserEntity> wantUserEntities = new ArrayList<>();
        wantUserEntities.addAll(getWantedUserList());
        discussionAvatarView.addDatas(wantUserEntities, new DiscussionAvatarListener<WantUserEntity>() {
            @Override
            public void loadAvater(WantUserEntity data, ImageView imageView) {
                GlideImageLoadUtils.loadAvatar(imageView, data.getHeader());
            }
        });
        GlideImageLoadUtils.loadImage(productImageView, getCover());
        productPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // clickPrise returns without calling this observer when the user is not logged in,
                // so nothing below runs in that case.
                clickPrise(ctx, position, new BaseObserver<ProductPriseResp>() {
                    @Override
                    public void success(ProductPriseResp data) {


                        // The stored user's userid, header and nick are what tie this account to
                        // an entry in the want list.
                        UserInfoEntity userInfoEntity = DataStorageUtils.getUserInfo();
                        // Takes the server's answer rather than flipping the old value, so isWant
                        // ends in the server's state even after a repeated tap.
                        setIsWant(data.isWant() ? 1 : 0);
                        if (!data.isWant()) {
                            // Removes only the first entry whose userId equals the current user's;
                            // the break right after remove is required, since continuing a
                            // for-each over an ArrayList after removing from it throws
                            // ConcurrentModificationException. Each entry's userId must be
                            // non-null for equals.
                            for (WantUserEntity wantUserEntity : getWantedUserList()) {
                                if (wantUserEntity.getUserId().equals(userInfoEntity.getUserid())) {
                                    getWantedUserList().remove(wantUserEntity);
                                    break;
                                }
                            }
                        } else {
                            // Builds the current user's entry from stored profile fields and
                            // appends it at the end, so the avatar row gains it on rebind.
                            WantUserEntity wantUserEntity = new WantUserEntity();
                            wantUserEntity.setHeader(userInfoEntity.getHeader());
                            wantUserEntity.setNickName(userInfoEntity.getNick());
                            wantUserEntity.setUserId(userInfoEntity.getUserid());
                            getWantedUserList().add(wantUserEntity);
                        }
                        // position here is the parameter captured at bind time, not the field.
                        // Rebinding redraws the icon and avatars from the updated fields.
                        adapter.notifyItemChanged(position);

                    }

                    // A failed request leaves isWant, the list and the drawn icon unchanged.
                    @Override
                    public void fail(String errorMsg) {

                    }
                });
            }
        });
        // The whole row opens the detail screen, keyed by itemId converted to a string, e.g. 42
        // becomes "42".
        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProductDetailActivity2.startProductDetail(ctx, String.valueOf(getItemId()));
            }
        });
    }


    /**
     * Each binder overwrites these with its latest adapter and position; the click handlers use
     * their own captured parameters instead.
     */
    private RecyclerView.Adapter mAdapter;
    private int mPosition;


    /**
     * 转换首页产品实体类
     * @param holder     holder
     * @param position   position
     * @param context 上下文
     */
    @Override
    public void convert(RvManyLayoutAdapter adapter,RvBaseHolder holder, int position, final Context context) {

        // Same steps as convertProduct, except that the cover loads before the avatar row.
        this.mAdapter = adapter;
        this.mPosition = position;
        ImageView productImageView = holder.getView(R.id.iv_product_logo);
        ImageView productHiddenImg = holder.getView(R.id.iv_hint);
        ImageView productPraise = holder.getView(R.id.iv_prise);
        DiscussionAvatarView discussionAvatarView = holder.getView(R.id.dav_user_list);

        holder.setText(R.id.tv_product_name, getName());
        holder.setText(R.id.tv_product_tag, getSeriesName());

        if (isIsHidden()) {
            productHiddenImg.setVisibility(View.VISIBLE);
        } else {
            productHiddenImg.setVisibility(View.INVISIBLE);
        }
        if (getIsWant() == 1) {
            productPraise.setImageResource(R.mipmap.icon_prise_checked);
        } else {
            productPraise.setImageResource(R.mipmap.icon_prise_default);
        }
        GlideImageLoadUtils.loadImage(productImageView, getCover());
        ArrayList<WantUserEntity> wantUserEntities = new ArrayList<>();
        wantUserEntities.addAll(getWantedUserList());
        discussionAvatarView.addDatas(wantUserEntities, new DiscussionAvatarListener<WantUserEntity>() {
            @Override
            public void loadAvater(WantUserEntity data, ImageView imageView) {
                GlideImageLoadUtils.loadAvatar(imageView, data.getHeader());
            }
        });

        productPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clickPrise(context, position, new BaseObserver<ProductPriseResp>() {
                    @Override
                    public void success(ProductPriseResp data) {

                        UserInfoEntity userInfoEntity = DataStorageUtils.getUserInfo();
                        setIsWant(data.isWant() ? 1 : 0);
                        // Same removal rule as convertProduct: first match only, and break must
                        // follow remove to avoid ConcurrentModificationException.
                        if (!data.isWant()) {
                            for (WantUserEntity wantUserEntity : getWantedUserList()) {
                                if (wantUserEntity.getUserId().equals(userInfoEntity.getUserid())) {
                                    getWantedUserList().remove(wantUserEntity);
                                    break;
                                }
                            }
                        } else {
                            WantUserEntity wantUserEntity = new WantUserEntity();
                            wantUserEntity.setHeader(userInfoEntity.getHeader());
                            wantUserEntity.setNickName(userInfoEntity.getNick());
                            wantUserEntity.setUserId(userInfoEntity.getUserid());
                            getWantedUserList().add(wantUserEntity);
                        }

                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void fail(String errorMsg) {

                    }
                });
            }
        });


        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProductDetailActivity2.startProductDetail(context,String.valueOf( getItemId()));
            }
        });

    }

    /**
     * Binds the rating-style row: name, series, price label, score text and a star bar, with no
     * want icon or avatars; the row click uses id, not itemId.
     */
    public void convertWantHave(RvBaseAdapter adapter, RvBaseHolder holder, int position, Context ctx) {

        this.mAdapter = adapter;
        this.mPosition = position;
        ImageView productImageView = holder.getView(R.id.tv_product_img);
        MyRatingBar ratingBar = holder.getView(R.id.mrb_product_star);
        holder.setText(R.id.tv_product_name, getName());
        holder.setText(R.id.tv_product_tag, getSeriesName());
        // price is an int, so it is appended with no decimal part, e.g. 199 shows as the label
        // followed by 199.
        holder.setText(R.id.tv_product_price, "发售价格 ¥" + getPrice());
        holder.setText(R.id.tv_product_rating_num, getScore() + "分");
        // Halves the parsed score for the bar, e.g. "8.6" gives 4.3; a null score throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        ratingBar.setRating(Float.valueOf(getScore()) / 2);
        GlideImageLoadUtils.loadImage(productImageView, getCover());

        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProductDetailActivity2.startProductDetail(ctx, getId());
            }
        });
    }


    /**
     * 点击想要.
     */
    private void clickPrise(Context context, int position, BaseObserver baseObserver) {
        // When not logged in, opens login and returns without a request, so the caller's observer
        // is never called.
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(context);
            return;
        }
        // The body carries only itemId; the success handlers set the new want state from the
        // server's reply, not from this map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", getItemId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_want, map, baseObserver);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsWant() {
        return isWant;
    }

    public void setIsWant(int isWant) {
        this.isWant = isWant;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Returns the entity's own list, so the success handlers above change it in place through this
     * getter.
     */
    public ArrayList<WantUserEntity> getWantedUserList() {
        return wantedUserList;
    }

    public void setWantedUserList(ArrayList<WantUserEntity> wantedUserList) {
        this.wantedUserList = wantedUserList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
