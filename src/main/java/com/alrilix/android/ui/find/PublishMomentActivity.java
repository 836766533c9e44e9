/*
 * Lets the user compose a post about a product: up to nine album images plus a text body capped at
 * 50 characters, shown under the product's brand, series and author. On creation it asks the
 * server for signed upload targets for the product id. The header's right-hand action checks the
 * input, then PUTs the images one at a time to those targets. Only after the last upload succeeds
 * does it post the text with the matching storage keys. A successful publish broadcasts
 * PublishMomentEvent and closes the screen.
 */
package com.alrilix.android.ui.find;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.UploadKeyEntity;
import com.alrilix.android.entity.event.PublishMomentEvent;
import com.alrilix.android.entity.resp.UploadKeyResp;
import com.alrilix.android.util.UploadImgObserver;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.CropNewUtils;
import com.cydanix.takephoto.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PublishMomentActivity extends BaseActivity {
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;

    @BindView(R.id.tv_brand_tag)
    TextView tv_brand_tag;

    @BindView(R.id.tv_publish_auth)
    TextView tv_publish_auth;

    @BindView(R.id.et_publish_content)
    EditText et_publish_content;

    @BindView(R.id.tv_str_count)
    TextView tv_str_count;

    @BindView(R.id.giv_imgs)
    GridImageView giv_imgs;

    /**
     * Passed in by startPublishMoment; its id keys both the upload-target request and the publish
     * request, and its names fill the header labels.
     */
    private ProductDetailEntity mProductDetail;
    private PicSelectUtils mSelectUtils;
    /**
     * Snapshot of the grid's image paths taken at each publish press; image i is uploaded to
     * mUploadUrls entry i and reported with that entry's key.
     */
    private ArrayList<String> mImgList;
    /**
     * Count of images uploaded in the current pass, which is also the index of the next image to
     * send.
     */
    private int mUploadCount = 0;
    /**
     * Stays null until getUploadKey succeeds; a failed request leaves it as it was.
     */
    private ArrayList<UploadKeyEntity> mUploadUrls;
    private BasePopupView myDialog;
    /**
     * Body length limit enforced by the text watcher below.
     */
    private int mMaxCount = 50;

    /**
     * The product travels as a Serializable extra under "productDetail", which initializeData
     * reads back.
     */
    public static void startPublishMoment(Context context, ProductDetailEntity productDetail) {
        Intent intent = new Intent(context, PublishMomentActivity.class);
        intent.putExtra("productDetail", productDetail);
        context.startActivity(intent);
    }


    @Override
    public int getHeaderViewRes() {
        return R.layout.activity_moment_publish_container_lay;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_find_lay;
    }

    private CropNewUtils mCropUtils;


    @Override
    protected void initializeData() {
        mProductDetail = (ProductDetailEntity) getIntent().getSerializableExtra("productDetail");
        getHeaderUtil().setHeaderRightTextColor(R.color.color_1F84FF).setHeaderRightText("发布", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Re-read on every press, so images added or deleted since the last attempt are
                // picked up.
                mImgList = giv_imgs.getDatas();
                if (mImgList.size() == 0) {
                    ToastUtils.showToastShort(PublishMomentActivity.this, "请添加图片");
                    return;
                }
                if (TextUtils.isEmpty(et_publish_content.getText().toString())) {
                    ToastUtils.showToastShort(PublishMomentActivity.this, "请填写发布内容");
                    return;
                }
                // Without upload targets (their request failed or has not answered), nothing is
                // uploaded: they are asked for again.
                if (mUploadUrls == null) {
                    getUploadKey(mProductDetail.getId());
                    showUploadError("上传失败");
                    return;
                }
                // Always true after the empty check above; it starts the upload chain at index 0,
                // which also resets the counter and shows the waiting dialog.
                if (mImgList.size() > 0) {
                    uploadImage(0);
                }
            }
        });
        // Album picks arrive in showResults and are appended to the grid.
        mSelectUtils = new PicSelectUtils(this, result -> showResults(result));
        mCropUtils = new CropNewUtils(this);
        giv_imgs.getGridImageBuild()
                .setCanAdd(true)//可添加
                .setMaxCount(9)
                .setGridDivider(DividerFactory.builder(PublishMomentActivity.this).setSpaceColor(R.color.color_transparent, R.dimen.dp750_10).buildGridDivider())//间距
                .setImageListener(new PublishGridListener() {
                    @Override
                    public void addImg() {
                        mSelectUtils.openAlbum(1);
                    }

                    @Override
                    public void del(int position) {
                        // Removing from the grid is enough, because mImgList is only filled from
                        // the grid when publish is pressed.
                        giv_imgs.removeData(position);

                    }

                    @Override
                    public void changeImg(int position) {

                    }
                }).build();
        tv_brand_tag.setText(mProductDetail.getBrandName());
        tv_series_name.setText(mProductDetail.getSeriesName());
        tv_publish_auth.setText(mProductDetail.getAuthor());
        et_publish_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the body within mMaxCount and refreshes the remaining-count label. Example: 12
            // characters shows 38 left. Pasting text that makes 60 cuts it to the first 50, puts
            // the cursor at the end and shows 0.
            @Override
            public void afterTextChanged(Editable editable) {

                String temp = editable.toString();
                if (temp.length() > mMaxCount) {
                    String newStr = temp.substring(0, mMaxCount);
                    // This setText re-enters the watcher with 50 characters, which takes the else
                    // branch, so there is no loop.
                    et_publish_content.setText(newStr);
                    et_publish_content.setSelection(newStr.length());
                    tv_str_count.setText("正文还能输入" + 0 + "个字");
                } else {
                    int nums = mMaxCount - temp.length();
                    tv_str_count.setText("正文还能输入" + nums + "个字");
                }
            }
        });
        // Requested up front so that the targets are normally in place before the user taps
        // publish.
        getUploadKey(mProductDetail.getId());
    }


    private void showResults(ArrayList<String> result) {
        giv_imgs.addDatas(result);
    }

    //获取图片上传key
    public void getUploadKey(String id) {
        // Only the product id is sent. Success replaces mUploadUrls; failure is silent, and the
        // publish press asks again.
        HashMap<String, Object> param = new HashMap<>();
        param.put("itemId", id);
        HttpUtil.getInstance().getReq(ConstantConfig.url_upload_img, param, new BaseObserver<UploadKeyResp>() {
            @Override
            public void success(UploadKeyResp t) {
                mUploadUrls = t.getUploadUrls();
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * Uploads run strictly one after another: each success starts the next index.
     */
    private void uploadImage(int index) {
        if (index == 0) {
            showUploadWaitingDialog();
            mUploadCount = 0;
        }
        // PUTs the local file at mImgList[index] to the signed URL held in mUploadUrls[index].
        HttpUtil.getInstance().putReq(mUploadUrls.get(index).getSignedUrl(), new File(mImgList.get(index)), new UploadImgObserver() {
            @Override
            public void success(Object t) {
                mUploadCount++;
                // Example with three images: successes raise the count to 1 and 2, which upload
                // indexes 1 and 2; at 3 the dialog closes and the post is sent.
                if (mUploadCount == mImgList.size()) {
                    hintUploadWaitingDialog();
                    publishNews();
                } else {
                    uploadImage(mUploadCount);
                }
            }

            @Override
            public void fail(String msg) {
                // Any failure ends the chain. The next publish press restarts at index 0 and sends
                // the earlier images again.
                hintUploadWaitingDialog();
                showUploadError("上传失败");
            }
        });
    }

    /**
     * Sends the body and the image keys for the product; success shows a confirmation whose button
     * closes the screen.
     */
    public void publishNews() {
        String content = et_publish_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastShort(this, "请填写发布动态内容");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("itemId", mProductDetail.getId());
        param.put("content", content);
        // Keys are taken by position, so key i names the object that image i was uploaded to.
        ArrayList<String> imgKeyList = new ArrayList<>();
        for (int i = 0; i < mImgList.size(); i++) {
            imgKeyList.add(mUploadUrls.get(i).getKey());
        }
        // Non-empty whenever there are images; the keys go as one JSON array string.
        if (!imgKeyList.isEmpty()) {
            param.put("imagesArray", DataUtils.gsonObjectToJson(imgKeyList));
        }
        HttpUtil.getInstance().postReq(ConstantConfig.url_publish_moment, param, new BaseObserver<UploadKeyResp>(this) {
            @Override
            public void success(UploadKeyResp t) {
                DialogUtils.getInstance(PublishMomentActivity.this).setContent("发布成功").setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView dialog) {
                        dialog.dismiss();
                        // Subscribers receive the product id before this screen finishes.
                        EventBus.getDefault().post(new PublishMomentEvent(mProductDetail.getId()));
                        finish();
                    }
                }).bulid().showCenterDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void showUploadWaitingDialog() {
        // The dialog cannot be dismissed by the user; its handle is kept so
        // hintUploadWaitingDialog can close it.
        myDialog = DialogUtils.getInstance(this).setTitle("上传中").setCanDismiss(false).bulid().showLoadingDialog();
    }

    public void hintUploadWaitingDialog() {
        // Guards against a call made before any waiting dialog has been shown.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * One-button alert whose button only closes it.
     */
    private void showUploadError(String errorMsg) {
        DialogUtils.getInstance(this).setTitle("温馨提示").setContent(errorMsg).setComfirmListener("确定", dialog -> {
            dialog.dismiss();
        }).bulid().showCenterDialog();
    }


}
