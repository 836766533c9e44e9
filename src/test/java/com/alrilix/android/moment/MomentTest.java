/*
 * Drives the moment features end to end against the local server. Each test seeds moments,
 * comments or replies through MomentBase's server calls, opens the moments tab or a product page,
 * and then clicks rows and dialogs. It checks both the views and what the server reports
 * afterwards. Moments published here are the newest, so they sit at row 0 of the feed, and the
 * @After hook deletes them. WeChat requests are captured by swapping the api object inside a row's
 * ShareUtils for a proxy. Waiting is done with await and settle.
 */
package com.alrilix.android.moment;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.CommentReplyEntity;
import com.alrilix.android.entity.FindComment;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.ShareUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moment jobs, from the moments tab and a product's moments list, against the local server. */
public class MomentTest extends MomentBase {

    @Test
    public void feedShowsPagedMomentsRefreshesAndLoadsMore() {
        // Seven fresh moments sit on top of the seed data. The newest gets a comment with a
        // smiley, and that comment is praised so its row icon shows checked.
        login(ME);
        for (int i = 1; i <= 7; i++) {
            publish("第" + i + "条");
        }
        int newest = published.get(6);
        call(true, ConstantConfig.url_moment_comment_praise, "id", comment(newest, "真好看[痴]"));

        openFeed();
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getParent();
        // The first page holds ten moments.
        assertEquals(10, moments().size());
        View first = row(feed, 0);
        assertEquals("用户0801", text(first, R.id.tv_user_name));
        assertEquals("刚刚", text(first, R.id.tv_publish_time));
        assertEquals("第7条", text(first, R.id.tv_find_desc));
        assertEquals("莫莉星座系列", text(first, R.id.tv_series_name));
        assertEquals("泡泡玛特", text(first, R.id.tv_brand_name));
        // The fresh moment was published without images, so its image container is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.rl_moment_imgs_container).getVisibility());
        // The top comment, its smiley drawn as an image.
        assertEquals("用户0801：", text(first, R.id.tv_commit_user));
        Spanned comment = (Spanned) ((TextView) first.findViewById(R.id.tv_commit_desc)).getText();
        ImageSpan[] smileys = comment.getSpans(0, comment.length(), ImageSpan.class);
        assertEquals(1, smileys.length);
        // A span start of 3 means this view holds the comment text alone, with [痴] right after its
        // three leading characters. The author's name is in tv_commit_user.
        assertEquals(3, comment.getSpanStart(smileys[0]));
        assertEquals(R.mipmap.icon_moment_parise_checked, icon(first, R.id.iv_comment_prise));
        assertEquals("共1条评论", text(first, R.id.tv_commit_count));

        // Load more up to the server's last page (other tests may have added moments); hasMore is
        // then false and paging stops.
        int total = 0;
        // The server's pages are walked directly to learn the real total, so the check holds
        // whatever other tests have added.
        for (int page = 0; ; page++) {
            JsonObject answer = call(false, ConstantConfig.url_find_list, "page", page);
            total += answer.getAsJsonArray("list").size();
            if (!answer.get("hasMore").getAsBoolean()) {
                break;
            }
        }
        // A load more that fails closes its footer and keeps the list.
        failedPull(refresh, () -> loadMore(refresh, feed));
        assertEquals(10, moments().size());
        // Each pull must bring new rows before the next one starts, otherwise the footer would
        // still be busy.
        while (moments().size() < total) {
            int before = moments().size();
            loadMore(refresh, feed);
            await(() -> moments().size() > before);
        }
        // With hasMore false, one more pull must add nothing.
        settle();
        loadMore(refresh, feed);
        settle();
        assertEquals(total, moments().size());
        HashSet<Integer> ids = new HashSet<>();
        int withImages = -1;
        for (int i = 0; i < total; i++) {
            // An id seen twice would mean a page was loaded again. The same pass finds the row of
            // seed moment 4.
            assertTrue("repeated moment", ids.add(moments().get(i).getId()));
            withImages = moments().get(i).getId() == 4 ? i : withImages;
        }
        // The last row is the moment with id 1.
        assertEquals(1, moments().get(total - 1).getId());

        // A seed moment with three images: the banner's indicator follows the page.
        View imageRow = row(feed, withImages);
        // Older than 30 days, this seed shows its full date and time. It carries three images, so
        // the banner is visible.
        assertEquals("2024-09-12 21:30", text(imageRow, R.id.tv_publish_time));
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.rl_moment_imgs_container).getVisibility());
        assertEquals("1", text(imageRow, R.id.tv_banner_indicator));
        assertEquals("/3", text(imageRow, R.id.tv_banner_indicator_size));
        ((ViewPager) imageRow.findViewById(R.id.bv_moment_imgs)).setCurrentItem(2);
        assertEquals("3", text(imageRow, R.id.tv_banner_indicator));

        // Pull to refresh starts again from the first page.
        feed.scrollToPosition(0);
        settle();
        pull(refresh, 400);
        await(() -> moments().size() == 10);
        // The refresh drops the loaded pages and returns to ten rows, with the newest published
        // moment first.
        assertEquals(newest, moments().get(0).getId());
    }

    @Test
    public void errorViewButtonRetriesAfterAFailedLoad() {
        // Signed in here, then the same account signs in on another phone: this phone's requests
        // no longer pass the server's signature check, so the feed's first load fails.
        String mobile = "13977700802";
        login(mobile);
        // The second login is made as a server call with a different deviceId. After it, the
        // session that login() stored is no longer the one the server accepts.
        call(true, ConstantConfig.url_getvertifycode, "mobile", mobile);
        call(true, ConstantConfig.url_login, "mobile", mobile, "code", SERVER.lastCode(mobile), "deviceId", "another-phone");

        menu = start(MenuActivity.class);
        menu.findViewById(R.id.item_bottom_tab_find).performClick();
        // Only the list's presence is awaited, not any items, because this load is expected to
        // fail.
        await(() -> (feed = menu.findViewById(R.id.rv_find)) != null);
        // tab1 is the tag of the moments fragment. Its status view and content view swap when a
        // load fails.
        View page = menu.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        View status = page.findViewById(R.id.status_view);
        await(status::isShown);
        assertEquals(View.GONE, page.findViewById(R.id.content_view).getVisibility());
        assertEquals(0, feed.getAdapter().getItemCount());

        // Signed in again on this phone, the error view's button loads the feed.
        DataStorageUtils.clearUserInfo();
        login(mobile);
        // tv_option_btn is the status view's retry button. A successful load hides the status view
        // and shows the content again.
        click(status, R.id.tv_option_btn);
        await(() -> feed.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void praiseTogglesOnTheServerAndPlaysTheAnimation() {
        login(ME);
        // A fresh moment makes row 0 start with a count of 0.
        int id = publish("求赞");
        openFeed();
        assertEquals("0", text(row(feed, 0), R.id.tv_find_prise_count));
        assertEquals(R.mipmap.icon_moment_parise_uncheck, icon(row(feed, 0), R.id.iv_find_prise));

        click(row(feed, 0), R.id.iv_find_prise);
        await(() -> moments().get(0).isPraised());
        // The animation plays in its own dialog. The wait needs the animation loaded and advanced
        // past its start.
        LottieAnimationView lottie = dialogWith(R.id.lav_praise_anim).findViewById(R.id.lav_praise_anim);
        await(() -> lottie.getComposition() != null && lottie.getProgress() > 0);
        assertEquals("1", text(row(feed, 0), R.id.tv_find_prise_count));
        assertEquals(R.mipmap.icon_moment_parise_checked, icon(row(feed, 0), R.id.iv_find_prise));
        // onServer shows the praise was stored on the server, not only in the row.
        assertTrue(onServer(id).get("praised").getAsBoolean());

        // settle lets the animation and the row update finish before the second tap, which removes
        // the praise.
        settle();
        click(row(feed, 0), R.id.iv_find_prise);
        await(() -> !moments().get(0).isPraised());
        assertEquals("0", text(row(feed, 0), R.id.tv_find_prise_count));
        assertEquals(R.mipmap.icon_moment_parise_uncheck, icon(row(feed, 0), R.id.iv_find_prise));
        assertFalse(onServer(id).get("praised").getAsBoolean());
    }

    /** The moment as the server lists it on its product, newest first. */
    static JsonObject onServer(int momentId) {
        // Reads page 0 of the product's list. The assert makes this work only while the given
        // moment is the newest on ITEM.
        JsonObject moment = call(false, ConstantConfig.url_product_moment_list, "itemId", ITEM, "page", 0)
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(momentId, moment.get("id").getAsInt());
        return moment;
    }

    @Test
    public void smileyButtonsOpenTheEmojiInputAndSendingAddsTheComment() {
        login(ME);
        int id = publish("来评论");
        openFeed();
        View first = row(feed, 0);
        // The three smiley buttons open the input prefilled with their smiley, and the comment
        // button opens it empty. Each earlier input is dismissed so dialogWith finds the new one.
        int[] buttons = {R.id.iv_emoji_chi, R.id.iv_emoji_nu, R.id.iv_emoji_han, R.id.iv_emoji_comment};
        String[] prefilled = {"[痴]", "[怒]", "[汗]", ""};
        Dialog input = null;
        for (int i = 0; i < buttons.length; i++) {
            if (input != null) {
                input.dismiss();
            }
            click(first, buttons[i]);
            input = dialogWith(R.id.bee_commit_input);
            assertEquals(prefilled[i], ((EditText) input.findViewById(R.id.emojiEt)).getText().toString().trim());
        }
        // The emoji keyboard opens from its button; a cell adds that smiley.
        assertEquals(View.GONE, input.findViewById(R.id.emojiViewLayout).getVisibility());
        // The emoji grid stays hidden until mainEmojiBtn is tapped.
        tap(input, R.id.mainEmojiBtn);
        assertEquals(View.VISIBLE, input.findViewById(R.id.emojiViewLayout).getVisibility());
        // The input left from the loop is the empty one, so cell 1 adds the smiley that the server
        // later reports ahead of the typed text.
        row(input.findViewById(R.id.rv_emoji), 1).performClick();
        send(input, "好气");
        awaitToast("评论成功");
        assertEquals("[怒] 好气", call(false, ConstantConfig.url_find_moment_comment, "momentId", id, "page", 0)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("comment").getAsString());
        // A refresh shows it counted.
        pull((SmartRefreshLayout) feed.getParent(), 400);
        // The row's comment count changes only after a refresh reloads it from the server.
        await(() -> moments().get(0).getCommentCount() == 1);
        assertEquals("共1条评论", text(row(feed, 0), R.id.tv_commit_count));
    }

    @Test
    public void commentListPagesPraisesReportsRepliesAndAdds() {
        login(ME);
        int id = publish("评论区");
        List<Integer> comments = new ArrayList<>();
        // Eleven comments make one page of ten plus one. Comment 1 is then praised and comment 2
        // gets a reply, both for checks further on.
        for (int i = 1; i <= 11; i++) {
            comments.add(comment(id, "评论" + i));
        }
        call(true, ConstantConfig.url_moment_comment_praise, "id", comments.get(0));
        reply(comments.get(1), "回一个");

        openFeed();
        click(row(feed, 0), R.id.tv_commit_count);
        Dialog sheet = dialogWith(R.id.tv_add_commit);
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // The top comment, the header, then the newest ten; load more brings the last one, and
        // with hasMore false paging stops.
        await(() -> rows(list).size() == 12);
        // Row 0 is the top comment, here comment 1. Row 1 is the header, and rows from 2 hold the
        // newest first, so comment 11 is at row 2.
        assertTrue(((FindComment) rows(list).get(0)).isTopComment());
        assertEquals("评论1", text(row(list, 0), R.id.tv_comment_content));
        assertEquals("评论11", text(row(list, 2), R.id.tv_comment_content));
        assertEquals("发布于刚刚", text(row(list, 2), R.id.tv_comment_time));
        SmartRefreshLayout sheetRefresh = sheet.findViewById(R.id.refresh_lay);
        // The first load more fails, and the list stays at 12 rows.
        failedPull(sheetRefresh, () -> loadMore(sheetRefresh, list));
        assertEquals(12, rows(list).size());
        // The one older comment arrives at row 12, so comment 1 is listed both as top comment and
        // in its page position.
        loadMore(sheet.findViewById(R.id.refresh_lay), list);
        await(() -> rows(list).size() == 13);
        assertEquals("评论1", ((FindComment) rows(list).get(12)).getComment());
        settle();
        // With no more pages, another pull leaves 13 rows.
        loadMore(sheet.findViewById(R.id.refresh_lay), list);
        settle();
        assertEquals(13, rows(list).size());

        // Row 2 is comment 11. Its praise updates the row's icon and count.
        click(row(list, 2), R.id.iv_find_prise);
        await(() -> ((FindComment) rows(list).get(2)).isPraised());
        assertEquals("1", text(row(list, 2), R.id.tv_find_prise_count));
        assertEquals(R.mipmap.icon_moment_parise_checked, icon(row(list, 2), R.id.iv_find_prise));

        click(row(list, 2), R.id.iv_comment_more);
        Dialog report = dialogWith(R.id.tv_report);
        tap(report, R.id.tv_report);
        // The report sheet closes at the tap, and the toast follows the server's answer.
        assertFalse(report.isShowing());
        awaitToast("举报成功");

        // A reply to comment 2 becomes its latest reply and counts.
        int second = 11; // 评论2, last on the first page
        // Comment 2 already has the seeded reply. On a comment row, iv_find_share opens a reply
        // input.
        assertEquals("共1条评论", text(row(list, second), R.id.tv_replay_count));
        click(row(list, second), R.id.iv_find_share);
        send(dialogWith(R.id.bee_commit_input), "同意");
        // The new reply shows as the latest and the count goes to 2 without a reload.
        assertEquals("同意", text(row(list, second), R.id.tv_last_replay_content));
        assertEquals("共2条评论", text(row(list, second), R.id.tv_replay_count));

        // A new comment from the sheet goes right under the header.
        settle();
        // tv_add_commit opens the input for a new top-level comment. That comment lands at row 2,
        // just under the header, and the list grows to 14.
        tap(sheet, R.id.tv_add_commit);
        send(dialogWith(R.id.bee_commit_input), "新评论");
        assertEquals(14, rows(list).size());
        assertEquals("新评论", ((FindComment) rows(list).get(2)).getComment());
    }

    @Test
    public void replyThreadPagesWithoutRepeatsAndRepliesPraisesReports() {
        login(ME);
        // Ten replies by this user and an eleventh by another user make one page of ten plus one
        // older reply.
        int comment = comment(publish("楼中楼"), "主评论");
        for (int i = 1; i <= 10; i++) {
            reply(comment, "回复" + i);
        }
        login("13800000003");
        reply(comment, "回复11");
        login(ME);
        openFeed();
        click(row(feed, 0), R.id.tv_commit_count);
        RecyclerView comments = dialogWith(R.id.tv_add_commit).findViewById(R.id.recyclerView);
        // The comment sheet holds only the main comment and the header.
        await(() -> rows(comments).size() == 2);
        click(row(comments, 1), R.id.tv_replay_count);

        // ll_replay_container is the thread dialog's header. Tapping it starts a reply to the main
        // comment.
        Dialog thread = dialogWith(R.id.ll_replay_container);
        RecyclerView list = thread.findViewById(R.id.recyclerView);
        // Row 0 is the main comment, row 1 a header, then the ten newest replies.
        await(() -> rows(list).size() == 12);
        assertEquals("主评论", text(row(list, 0), R.id.tv_comment_content));
        assertEquals("回复用户0801：回复11", text(row(list, 2), R.id.tv_comment_content));
        // Load more brings the one older reply, not the first page again, then stops.
        loadMore(thread.findViewById(R.id.refresh_lay), list);
        // The wait accepts 13 or more, and the exact check after settle catches a repeated first
        // page as extra rows.
        await(() -> rows(list).size() >= 13);
        settle();
        assertEquals(13, rows(list).size());
        HashSet<Integer> ids = new HashSet<>();
        for (Object reply : rows(list).subList(2, 13)) {
            assertTrue("repeated reply", ids.add(((CommentReplyEntity) reply).getId()));
        }
        // The oldest reply comes last.
        assertEquals("回复1", ((CommentReplyEntity) rows(list).get(12)).getComment());

        // A reply to the comment itself goes first among the replies.
        tap(thread, R.id.ll_replay_container);
        Dialog input = dialogWith(R.id.bee_commit_input);
        assertEquals("主评论", text(input.getWindow().getDecorView(), R.id.tv_comment_content));
        send(input, "顶");
        // A reply to the main comment goes to row 2, above the older replies, without a reload.
        assertEquals("顶", ((CommentReplyEntity) rows(list).get(2)).getComment());

        // A reply to a reply (Lucky's) is sent with that reply as its target.
        click(row(list, 3), R.id.iv_find_share);
        send(dialogWith(R.id.bee_commit_input), "收到");
        // The new reply shows its target's name. The server's newest reply names the same user.
        assertEquals("回复Lucky：收到", text(row(list, 2), R.id.tv_comment_content));
        assertEquals("Lucky", call(false, ConstantConfig.url_moment_comment_reply_list, "commentId", comment, "page", 0)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("replyUserNickName").getAsString());

        // A reply's praise and its report sheet work like those of a comment row.
        click(row(list, 2), R.id.iv_find_prise);
        await(() -> ((CommentReplyEntity) rows(list).get(2)).isPraised());
        assertEquals("1", text(row(list, 2), R.id.tv_find_prise_count));
        click(row(list, 2), R.id.iv_comment_more);
        tap(dialogWith(R.id.tv_report), R.id.tv_report);
        awaitToast("举报成功");
    }

    @Test
    public void shareHandsTheServersShareAnswerToWeChat() throws Exception {
        login(ME);
        int id = publish("分享一下");
        openFeed();
        click(row(feed, 0), R.id.iv_find_share);
        Dialog panel = dialogWith(R.id.rv_appList);
        RecyclerView targets = panel.findViewById(R.id.rv_appList);
        // The share panel lists two targets: chat first, then the timeline.
        await(() -> targets.getChildCount() == 2);
        assertEquals("微信", text(targets.getChildAt(0), R.id.tv_appName));
        assertEquals("朋友圈", text(targets.getChildAt(1), R.id.tv_appName));
        targets.getChildAt(0).performClick();
        assertFalse(panel.isShowing());
        // A chat gets the mini program; with no WeChat app here the SDK's intent to it is kept.
        await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // Scene 0 is the chat scene, and the mini program path carries the moment id.
        assertEquals(0, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("pages/moment/detail?id=" + id, intent.getStringExtra("_wxminiprogram_path"));
        assertEquals("用户0801晒了双子座莫莉", intent.getStringExtra("_wxobject_title"));
        assertEquals("分享一下", intent.getStringExtra("_wxobject_description"));

        // Moments get the H5 page. Its thumbnail, PNG-encoded without compression under
        // Robolectric, is over the SDK's 32 KB webpage limit, so the request is taken where
        // ShareUtils hands it to the SDK.
        settle();
        // The proxy is put in before the second share so the timeline request is captured.
        List<BaseReq> sent = sentToWx(moments().get(0));
        click(row(feed, 0), R.id.iv_find_share);
        RecyclerView again = dialogWith(R.id.rv_appList).findViewById(R.id.rv_appList);
        await(() -> again.getChildCount() == 2);
        again.getChildAt(1).performClick();
        await(() -> sent.size() == 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // The timeline gets a web page whose URL ends with the moment id.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("用户0801晒了双子座莫莉", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/share/moment.html?id=" + id));
    }

    /** Keeps the requests the moment row's ShareUtils hands to the WeChat SDK from now on. */
    static List<BaseReq> sentToWx(MomentEntity moment) throws Exception {
        // Reflection reaches the ShareUtils held by this MomentEntity and replaces its api field
        // with an IWXAPI proxy. Every sendReq argument goes into the returned list. Only this
        // entity's ShareUtils is changed, so the caller must pass the instance that the row shares
        // from.
        List<BaseReq> sent = new ArrayList<>();
        Field share = MomentEntity.class.getDeclaredField("mShareUtils");
        share.setAccessible(true);
        Field api = ShareUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(share.get(moment), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Methods that return boolean answer true, and every other method answers
                    // null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        return sent;
    }

    @Test
    public void reportIsSentAndBlockRemovesTheRow() {
        login(ME);
        int reported = publish("被举报");
        int blocked = publish("被屏蔽");
        openFeed();
        // The blocked moment is newest, so it is row 0, and the reported one is row 1.
        assertEquals(blocked, moments().get(0).getId());
        int before = moments().size();

        // The report option closes the sheet on tap, and success shows a toast.
        click(row(feed, 1), R.id.iv_moment_report);
        Dialog sheet = dialogWith(R.id.tv_report);
        tap(sheet, R.id.tv_report);
        assertFalse(sheet.isShowing());
        awaitToast("举报成功");

        click(row(feed, 0), R.id.iv_moment_report);
        Dialog block = dialogWith(R.id.tv_shield);
        // Row 0's sheet also shows the block option.
        assertEquals(View.VISIBLE, block.findViewById(R.id.tv_shield).getVisibility());
        tap(block, R.id.tv_shield);
        awaitToast("屏蔽成功");
        // Blocking removes the row locally, which makes the reported moment first.
        assertEquals(before - 1, moments().size());
        assertEquals(reported, moments().get(0).getId());
        // The server leaves it out of this user's feed from now on.
        pull((SmartRefreshLayout) feed.getParent(), 400);
        settle();
        // After a refresh the server keeps the blocked moment out, so the reported moment stays
        // first.
        await(() -> moments().get(0).getId() == reported);

        // In the product's moments list the sheet takes the row out of that list.
        ProductDetailActivity2 product = openProduct(ITEM);
        RecyclerView list = product.findViewById(R.id.rv_product_detail);
        // The product page mixes moment rows with other rows, so indexOf finds the reported moment
        // by its id.
        await(() -> indexOf(list, reported) >= 0);
        int rowsBefore = rows(list).size();
        click(row(list, indexOf(list, reported)), R.id.iv_moment_report);
        tap(dialogWith(R.id.tv_shield), R.id.tv_shield);
        await(() -> indexOf(list, reported) < 0);
        // Blocking from the product list removes exactly that row.
        assertEquals(rowsBefore - 1, rows(list).size());
    }

    @Test
    public void tappingAMomentImageOpensThePhotoPagerAtIt() {
        // From a product's moments list: seed moment 4, with three images, is item 15's.
        ProductDetailActivity2 product = openProduct(15);
        RecyclerView list = product.findViewById(R.id.rv_product_detail);
        // Seed moment 4 belongs to item 15 and carries three images.
        await(() -> indexOf(list, 4) >= 0);
        ViewPager banner = row(list, indexOf(list, 4)).findViewById(R.id.bv_moment_imgs);
        // Without smooth scrolling the banner jumps straight to the second image.
        banner.setCurrentItem(1, false);
        settle();
        // Only the child whose left edge equals the scroll offset is the page in view. Clicking it
        // opens the photo pager.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        settle();
        PhotoPagerDialog<?> pager = null;
        // The photo pager is a dialog fragment, found by its type among the product page's
        // fragments.
        for (Fragment f : product.getSupportFragmentManager().getFragments()) {
            pager = f instanceof PhotoPagerDialog ? (PhotoPagerDialog<?>) f : pager;
        }
        assertNotNull(pager);
        View view = pager.getDialog().getWindow().getDecorView();
        ViewPager photos = view.findViewById(R.id.vp_photo_pager);
        // The pager holds all three photos and opens on the tapped one, index 1, shown as 2/3,
        // with no delete button.
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        assertEquals("2/3", text(view, R.id.tv_photo_index));
        assertEquals(View.GONE, view.findViewById(R.id.tv_photo_delete).getVisibility());
    }
}
