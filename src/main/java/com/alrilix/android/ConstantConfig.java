/*
 * Central table of the client's ids, list page size and server endpoint strings, all read as
 * static fields. MainActivity posts its login parameters to one of these endpoints. MainApp's
 * header interceptor strips url_base from each request URL before signing it, so what gets signed
 * for an endpoint is whatever remains after that prefix. Most fields are final constants; the two
 * ids and page_size can be reassigned at run time.
 */
package com.alrilix.android;

public class ConstantConfig {
    /**
     * Not final, so it is read from the field at run time rather than copied into callers as final
     * string constants are, and any assignment is seen by every later reader.
     */
    public static String APP_ID = "WX_APP_ID";
    /**
     * MainApp.onCreate passes this to QQLoginUtils.init, but only when a login is stored; changing
     * it after that call does not redo the setup.
     */
    public static String QQ_APP_ID = "QQ_APP_ID";

    /**
     * Holds 10 and is mutable like the ids, so a change affects every read made after it.
     */
    public static int page_size = 10;


    /**
     * The bind endpoints work in order: url_getBindVertifyCode is the pre-bind step and this one
     * completes it. Likewise url_getvertifycode is the pre-login step before url_login.
     */
    public static final String url_bindMobile = "https://m.boxapp.example/api/login/bindMobileDone.do";
    public static final String url_getBindVertifyCode = "https://m.boxapp.example/api/login/preBindMobile.do";
    public static final String url_getvertifycode = "https://m.boxapp.example/api/login/preLogin.do";
    public static final String url_home_banner_brand = "https://m.boxapp.example/api/home/index.do";
    public static final String url_home_product = "https://m.boxapp.example/api/item/indexList.do";
    public static final String url_product_detail = "https://m.boxapp.example/api/item/detail.do";
    public static final String url_search_category = "https://m.boxapp.example/api/item/category.do";
    public static final String url_search_category_detail = "https://m.boxapp.example/api/item/ip/detail.do";
    public static final String url_search_data = "https://m.boxapp.example/api/search/search.do";
    public static final String url_find_list = "https://m.boxapp.example/api/moment/index.do";
    public static final String url_upload_img = "https://m.boxapp.example/api/moment/preAdd.do";
    public static final String url_publish_moment = "https://m.boxapp.example/api/moment/add.do";
    public static final String url_find_moment_praise = "https://m.boxapp.example/api/moment/praise.do";
    public static final String url_find_moment_del = "https://m.boxapp.example/api/moment/delete.do";
    public static final String url_find_moment_comment = "https://m.boxapp.example/api/moment/comment/list.do";
    public static final String url_product_owned = "https://m.boxapp.example/api/item/toggleOwned.do";
    public static final String url_product_want = "https://m.boxapp.example/api/item/toggleWant.do";
    public static final String url_search_product_bybrand = "https://m.boxapp.example/api/item/brand/itemListWithKeyword.do";
    public static final String url_search_product_by_series = "https://m.boxapp.example/api/item/series/itemList.do";
    public static final String url_moment_comment = "https://m.boxapp.example/api/moment/comment/add.do";
    public static final String url_moment_block = "https://m.boxapp.example/api/block/moment.do";
    public static final String url_product_moment_list = "https://m.boxapp.example/api/moment/listByItem.do";
    public static final String url_product_score = "https://m.boxapp.example/api/item/score.do";
    public static final String url_moment_report = "https://m.boxapp.example/api/report/moment.do";
    public static final String url_moment_comment_replay = "https://m.boxapp.example/api/moment/comment/reply.do";
    public static final String url_moment_comment_praise = "https://m.boxapp.example/api/moment/comment/praise.do";
    public static final String url_moment_comment_report = "https://m.boxapp.example/api/report/momentComment.do";
    public static final String url_moment_comment_reply_list = "https://m.boxapp.example/api/moment/comment/replyList.do";
    public static final String url_my_owned_list = "https://m.boxapp.example/api/my/item/ownedList.do";
    public static final String url_my_want_list = "https://m.boxapp.example/api/my/item/wantList.do";
    /**
     * MainActivity posts mobile, code and deviceId here, and that deviceId is the same key used to
     * sign this request's headers.
     */
    public static final String url_login = "https://m.boxapp.example/api/login/loginDone.do";
    public static final String url_my_praised_list = "https://m.boxapp.example/api/my/article/praisedList.do";
    public static final String url_my_count = "https://m.boxapp.example/api/my/profile.do";
    public static final String url_startup_path = "https://m.boxapp.example/api/app/startup.do";
    public static final String url_modify_user_nick = "https://m.boxapp.example/api/user/update/nickname.do";
    public static final String url_get_avater_path = "https://m.boxapp.example/api/user/update/preUpload.do";
    public static final String url_modify_avater_path = "https://m.boxapp.example/api/user/update/avatar.do";
    public static final String url_moment_share_path = "https://m.boxapp.example/api/share/moment.do";
    public static final String url_product_share_path = "https://m.boxapp.example/api/share/item.do";
    public static final String url_app_share_path = "https://m.boxapp.example/api/share/app.do";
    /**
     * Removed from the full request URL before the signature is computed. Every api endpoint above
     * starts with it, so changing the host here without changing them would leave the host inside
     * the signed text.
     */
    public static final String url_base = "https://m.boxapp.example";
    public static final String url_official_website="http://www.boxapp.example";
    public static final String url_contact_us="https://support.qq.com/product/PRODUCT_ID";
    public static final String url_article_detail = "https://m.boxapp.example/api/article/detail.do";
    /**
     * Ends with an empty id parameter, so an article id must be appended to form a page address.
     */
    public static final String url_article_detail_path = "https://m.boxapp.example/article.html?id=";
    /**
     * 用户协议
     */
    public static final String url_protocol_info = "https://m.boxapp.example/protocol/user.html";
    /**
     * 隐私协议
     */
    public static final String url_protocol_privacy = "https://m.boxapp.example/protocol/privacy.html";
    /**
     * Holds the same page as url_protocol_privacy, and url_user_protocol likewise equals
     * url_protocol_info, so either name reaches the same page.
     */
    public static final String url_private_protocol = "https://m.boxapp.example/protocol/privacy.html";
    public static final String url_user_private_protocol = "https://m.boxapp.example/protocol/user_privacy.html";
    public static final String url_user_protocol = "https://m.boxapp.example/protocol/user.html";
    public static final String url_login_qq = "https://m.boxapp.example/api/qq/sso/login.do";
    public static final String url_login_wx = "https://m.boxapp.example/api/weixin/sso/login.do";


}
