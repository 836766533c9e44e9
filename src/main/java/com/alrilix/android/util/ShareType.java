/*
 * Integer codes for share destinations, stored in ShareTypeEntity and compared in ShareUtils to
 * pick the WeChat scene.
 */
package com.alrilix.android.util;

/*
*  分享到的目标类型
* */
public class ShareType {
    public static final int SHARE_TYPQ_WX = 0;//分享商品、公告等到微信好友
    public static final int SHARE_TYPQ_WX_MOMENT = 1;//分享商品、公告等到微信朋友圈
    public static final int SHARE_TYPQ_QQ= 2;//分享商品、公告等到QQ
    public static final int SHARE_TYPQ_QQ_CENTER= 3;//分享商品、公告等到QQ

}
