/*
 * Shares web pages and WeChat mini-programs to WeChat chats or Moments. Each public entry point
 * stores its payload and a target code in fields, then opens a bottom dialog listing WeChat and
 * Moments. A tap dismisses the dialog and reads those fields at that moment: target 0 goes to a
 * webpage share and target 1 to a mini-program share. The thumbnail is either fetched with Glide,
 * with the request sent from its ready callback, or made from the app icon and sent at once. Every
 * request goes out through the IWXAPI built in the constructor.
 */
package com.alrilix.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ArticleShareEntity;
import com.alrilix.android.entity.ProductShareH5Entity;
import com.alrilix.android.entity.ProductShareWxliteEntity;
import com.alrilix.android.entity.ShareTypeEntity;
import com.alrilix.android.entity.resp.AppShareResp;
import com.alrilix.android.entity.resp.ProductShareResp;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.util.GlideApp;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.login.BaseUiListener;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具
 */
public class ShareUtils {

    /**
     * Side length in pixels of the square thumbnail made from the app icon when no image URL is
     * given.
     */
    private static final int THUMB_SIZE = 150;


    private Context mContext;
    private IWXAPI api;
    private Tencent mTencent;

    /**
     * Read only when a panel item is tapped, so another share call made before the tap changes
     * what is sent.
     */
    private int shareTarget = 0;//分享的东西哪类，0是网页H5，1是小程序，3分享app
    private ArticleShareEntity mArticleShare;//文字分享实体类
    private ProductShareResp mSmallShare;//小程序分享实体类
    private AppShareResp mAppShare;//APP分享


    public ShareUtils(Context context) {
        mContext = context;
        // The WeChat API is created without signature checking (the third argument) and carries
        // every send in this class.
        api = WXAPIFactory.createWXAPI(context, ConstantConfig.APP_ID, false);
        mTencent = Tencent.createInstance(ConstantConfig.QQ_APP_ID, mContext.getApplicationContext(), "com.alrilix.android.util.MyFileProvider");
    }

    /**
     * 分享H5页面
     * @param shareEntity 分享公告等文字实体
     */
    public void shareWeb(ArticleShareEntity shareEntity){
        // Only the payload field for this kind is updated. The other payload fields keep earlier
        // values, and shareTarget decides which one is read.
        shareTarget = 0;
        mArticleShare = shareEntity;
        showSharePan();
    }

    /**
     * 分享小程序
     * @param smallShare
     */
    public void shareSmallProject(ProductShareResp smallShare){
        shareTarget = 1;
        mSmallShare = smallShare;
        showSharePan();
    }

    /**
     * 分享APP
     * @param appShareResp
     */
    public void shareApp(AppShareResp appShareResp){
        shareTarget = 3;
        mAppShare = appShareResp;
        showSharePan();
    }



    private String buildTransaction(final String type) {
        // Tags the request with the millisecond clock, as "webpage" followed by the digits; a null
        // type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将Bitmap转为PNG格式的byte数组
     *
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless; the quality only sets the zlib level, and 100 stores the pixels
        // uncompressed (a 150x150 thumb is then about 90 KB, over WeChat's 64 KB thumb limit), so
        // 0 asks for the smallest output. The byte size is not bounded here.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, output);
        // The bytes are copied out before the stream is closed. A failure to close is only logged,
        // and the array is still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //显示分享面板
    private void showSharePan() {
        // Builds and shows a bottom dialog from dialog_share_pan; convertView fills its grid of
        // share targets.
        DialogUtils.getInstance(mContext)
                .setLayoutId(R.layout.dialog_share_pan, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                final RecyclerView rv_appList = holder.getView(R.id.rv_appList);
                // Two columns, so the two entries fill a single row.
                rv_appList.setLayoutManager(new GridLayoutManager(mContext,2));
                final RvBaseAdapter<ShareTypeEntity> mAdapter = new RvBaseAdapter<ShareTypeEntity>(R.layout.item_share_pan) {
                    @Override
                    public void convert(RvBaseAdapter rv_adapter, RvBaseHolder holder, final ShareTypeEntity obj, int position) {
                        ImageView iv_appIcon = holder.getView(R.id.iv_appIcon);
                        TextView tv_appName = holder.getView(R.id.tv_appName);


                        iv_appIcon.setImageResource(obj.getShareIcon());
                        tv_appName.setText(obj.getShareName());

                        // The dialog is dismissed before sharing. The kind of share comes from
                        // shareTarget at click time, and the WeChat scene comes from the tapped
                        // item's type.
                        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                popupView.dismiss();
                                if (shareTarget == 0){//分享文字网页
                                    shareWx(obj.getShareType());
                                }else if (shareTarget == 1){//分享小程序
                                    shareWxSmall(obj.getShareType());
                                }

                            }
                        });
                    }
                };
                List<ShareTypeEntity> dataArray = new ArrayList<>();
                ShareTypeEntity itemData = null;

                for (int i = 0; i < 2; i++) {//只显示微信和朋友圈，i == 2的QQ项不会加入
                    if (i == 0) {
                        // Each branch makes a new entity, so no two rows share an object.
                        itemData = new ShareTypeEntity();
                        itemData.setShareType(ShareType.SHARE_TYPQ_WX);
                        itemData.setShareIcon(R.mipmap.share_wechat);
                        itemData.setShareName("微信");
                    }else if (i == 1){
                        itemData = new ShareTypeEntity();
                        itemData.setShareType(ShareType.SHARE_TYPQ_WX_MOMENT);
                        itemData.setShareIcon(R.mipmap.share_wxcircle);
                        itemData.setShareName("朋友圈");
                    }else if (i == 2){
                        itemData = new ShareTypeEntity();
                        itemData.setShareType(ShareType.SHARE_TYPQ_QQ);
                        itemData.setShareIcon(R.mipmap.share_qq);
                        itemData.setShareName("QQ");
                    }
                    dataArray.add(itemData);
                }

                // The adapter is attached before its data is set.
                rv_appList.setAdapter(mAdapter);
                mAdapter.setDatas(dataArray);
            }
        }).bulid()

                .showBottomCustomDialog();
    }

    /*
     * 微信分享网页
     */
    private void shareWx(int shareType) {

        // mArticleShare must have been set by shareWeb; a null value throws here. Moments uses the
        // article's circle text as the description, while a chat or any other code uses the
        // digest.
        String desc = "";
        if (shareType == ShareType.SHARE_TYPQ_WX_MOMENT){//
            desc = mArticleShare.getCircle();
        }else {
            desc = mArticleShare.getDigest();
        }

        //先获取bitmap
        shareWxImgText(mArticleShare.getTitle(), desc, mArticleShare.getLink(), mArticleShare.getImg(), shareType);

    }

    //qq分享网页
    private void shareQQ(int shareType){
        Bundle params = new Bundle();
        params.putString("title",mArticleShare.getTitle());//标题
        params.putString("summary",mArticleShare.getDigest()); //描述
        params.putString("targetUrl", mArticleShare.getLink());
        params.putString("imageUrl", mArticleShare.getImg());
        mTencent.shareToQQ((Activity) mContext,params,new BaseUiListener());
    }

    /**
     * 微信分享小程序
     */
    private void shareWxSmall(int shareType) {
        ProductShareWxliteEntity shareWxlite;
        // Falls back to a webpage share built from the H5 data for Moments, or when the
        // mini-program data or its share type is missing. Only a chat share with that data present
        // sends a mini-program; for example, SHARE_TYPQ_WX with a non-empty share type takes the
        // else branch.
        if (shareType == ShareType.SHARE_TYPQ_WX_MOMENT
                || mSmallShare.getWxlite() == null
                || TextUtils.isEmpty(mSmallShare.getWxlite().getShareType())){//分享朋友圈
            //走分享网页

            ProductShareH5Entity h5 = mSmallShare.getH5();
            // Passes shareType through, so Moments gets the timeline scene and a chat gets the
            // session scene.
            shareWxImgText(h5.getTitle(),h5.getDescription(),h5.getWebpageUrl(),h5.getThumb(),shareType);

        }else{//分享到会话
            // getMedia() must be non-null, since it supplies the id, page path, fallback URL and
            // mini-program type.
            shareWxlite = mSmallShare.getWxlite();
            //走分享小程序
            shareWxSmall(shareWxlite.getMedia().getUserName(),
                    shareWxlite.getTitle(),
                    shareWxlite.getDescription(),
                    shareWxlite.getMedia().getPath(),
                    shareWxlite.getMedia().getWebpageUrl(),
                    shareWxlite.getThumb(),
                    shareWxlite.getMedia().getMiniprogramType());
        }

    }

    /**
     * 下载分享小程序的小程序分享图
     * @param url 小程序分享图
     */
    private void downLoadShareImg(String url, final DownLoadListener loadListener){

        // Loads the image at a 120 by 150 target size and hands its PNG bytes to the listener. If
        // loading fails, the listener is never called and nothing is shared.
        GlideApp.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(120,150) {
                    @Override
                    public void onResourceReady(Bitmap bitmap,Transition<? super Bitmap> transition) {
                        loadListener.callback(bmpToByteArray(bitmap,true));
                    }
                });
    }

    /*
     *  微信分享网页
     */
    private void shareWxImgText(final String titile, final String desc, final String url, final String img, int shareType) {

        // The message is built before the thumbnail is ready and completed later inside the Glide
        // callback, which is why it is final.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = titile;

        // With an image URL, the send happens asynchronously once Glide delivers the bitmap.
        // Without one, the app icon is used and the request is sent at once.
        if (!TextUtils.isEmpty(img)){

            GlideApp.with(mContext)
                    .asBitmap()
                    .load(img)
                    .into(new SimpleTarget<Bitmap>(120,150) {
                        @Override
                        public void onResourceReady(Bitmap bitmap,Transition<? super Bitmap> transition) {
                            msg.thumbData = bmpToByteArray(bitmap,true);
                            msg.description = desc;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");

                            // Moments maps to the timeline scene; every other code goes to a chat
                            // session.
                            if (shareType == ShareType.SHARE_TYPQ_WX_MOMENT){
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
                            }else{
                                req.scene = SendMessageToWX.Req.WXSceneSession;//分享到微信会话
                            }

                            req.message = msg;
                            api.sendReq(req);
                        }
                    });
        }else {
            // Decodes the bundled icon and scales it to THUMB_SIZE by THUMB_SIZE before encoding.
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            msg.description = desc;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");

            if (shareType == ShareType.SHARE_TYPQ_WX_MOMENT){
                req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
            }else{
                req.scene = SendMessageToWX.Req.WXSceneSession;//分享到微信会话
            }

            req.message = msg;
            api.sendReq(req);
        }

    }

    /**
     * @param userName   小程序原始id
     * @param title      标题
     * @param descr      描述
     * @param path       小程序里要打开的页面路径
     * @param webpageUrl 低版本微信打开的网页地址
     * @param imgUrl     分享图地址，为空时使用应用图标
     * @param miniprogramType 小程序类型
     */
    private void shareWxSmall(String userName, String title, String descr, String path, String webpageUrl, String imgUrl, int miniprogramType) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        // miniprogramType is passed through unchanged from the caller's data.
        miniProgramObj.miniprogramType = miniprogramType;
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = descr;

        // As in the webpage path, an image URL defers the send to the download callback; otherwise
        // the app icon is used and the request is sent at once.
        if (!TextUtils.isEmpty(imgUrl)){
            downLoadShareImg(imgUrl, new DownLoadListener() {
                @Override
                public void callback(byte[] bytes) {
                    msg.thumbData = bytes;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    // Both branches send to a chat session. Moments is handled by the caller,
                    // which falls back to a webpage share.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });
        }else {
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Callback for downLoadShareImg, given the PNG bytes of the loaded image.
     */
    private interface DownLoadListener{
        void callback(byte[] data);
    }
}
