/*
 * Drives the product screens end to end under Robolectric. Each test opens the product detail
 * through the home menu, either by tapping a banner or a product row. It then clicks and touches
 * the detail's views, or the dialogs and activities they start, and checks them against what the
 * test server returns. The helpers at the bottom do the shared work: home waits for the home list,
 * loaded waits for the moment rows, and row forces a tall layout so any row's view exists.
 * serverDetail, serverMomentCount and addMoment go to the server directly through HttpUtil, so
 * several checks compare the screen with a fresh server read instead of fixed text. Every
 * SERVER.setDown(true) is paired with a finally that brings the server back, so a failing step
 * can't leave later steps offline.
 */
package com.alrilix.android.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.EmptyMomentEntity;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.ProductLongImageEntity;
import com.alrilix.android.entity.ProductMomentHeaderEntity;
import com.alrilix.android.entity.ProductSeriesGroupEntity;
import com.alrilix.android.entity.ProductSeriesHeader;
import com.alrilix.android.entity.ProductVideoGroupEntity;
import com.alrilix.android.entity.event.PublishMomentEvent;
import com.alrilix.android.entity.resp.MomentListResp;
import com.alrilix.android.entity.resp.ProductDetailResp;
import com.alrilix.android.entity.resp.UploadKeyResp;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.find.PublishMomentActivity;
import com.alrilix.android.ui.home.adapter.HomeAdapter;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.entity.ProductEntity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.ui.product.ProductSeriesListActivity;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.widget.MyRatingBar;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.cydanix.playerlibrary.PlayVedioActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product screens as the app opens them: from the home banners and product rows. */
public class ProductTest extends AppTest {

    // ---- job 1: the detail screen ----

    @Test
    public void bannerOpensDetailWithItsRowsAndTabs() {
        // The detail comes back from loaded, so the moment rows already exist and every row below
        // can be read without further waiting.
        ProductDetailActivity2 detail = openFromBanner(3); // "莫莉甜品系列上新": item 4
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        // Row 0 is the head view with the name, scores and image banner; value reads the tv_value
        // inside one labeled field row of it.
        View head = row(rv, 0);
        assertEquals("草莓蛋糕莫莉", text(head, R.id.tv_product_name));
        assertEquals("莫莉甜品系列", text(head, R.id.tv_product_series));
        assertEquals("泡泡玛特", value(head, R.id.tv_product_brand));
        assertEquals("莫莉甜品系列", value(head, R.id.tv_product_series_name));
        assertEquals("约8.5cm", value(head, R.id.tv_product_size));
        assertEquals("￥69", value(head, R.id.tv_product_price));
        assertEquals("2024-05-20", value(head, R.id.tv_product_date));
        assertEquals("PVC", value(head, R.id.tv_product_material));
        assertEquals("Kenny", value(head, R.id.tv_product_author));
        // The score texts are compared with a direct server read, so the head must show the
        // server's current numbers followed by their suffixes.
        ProductDetailEntity served = serverDetail("4");
        assertEquals(served.getScore() + "分", text(head, R.id.tv_score));
        assertEquals(served.getScoreCount() + "人评分", text(head, R.id.tv_score_count));
        // the image banner and its indicator
        BannerView<?> banner = head.findViewById(R.id.bv_product_img_header);
        // Three banner pages with a 1-based indicator: page index 2 shows "3" after
        // setCurrentItem.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("1", text(head, R.id.tv_product_img_indicator));
        assertEquals("/3", text(head, R.id.tv_product_img_indicator_size));
        banner.setCurrentItem(2);
        assertEquals("3", text(head, R.id.tv_product_img_indicator));
        // same series, videos, the moments header, and no moments yet
        RecyclerView series = row(rv, indexOf(rv, ProductSeriesGroupEntity.class)).findViewById(R.id.rv_series_list);
        // Position 1 of the series strip; the full series list checked in a later test shows the
        // same product at position 1.
        assertEquals("马卡龙莫莉", text(row(series, 1), R.id.tv_brand_title));
        RecyclerView videos = row(rv, indexOf(rv, ProductVideoGroupEntity.class)).findViewById(R.id.rv_video_list);
        assertEquals("甜品系列抢先看", text(row(videos, 0), R.id.tv_video_title));
        // With no moments for this product, the row right after the moment header is the empty
        // placeholder.
        int header = indexOf(rv, ProductMomentHeaderEntity.class);
        assertTrue(rows(rv).get(header + 1) instanceof EmptyMomentEntity);
        // the detail tab shows the long images in place of the moments, and back
        row(rv, header).findViewById(R.id.ll_tab_detail).performClick();
        // The tabs swap only what follows the header: the list stays header + 2 long, ending in
        // either the long image row or the empty row.
        assertTrue(rows(rv).get(header + 1) instanceof ProductLongImageEntity);
        assertEquals(header + 2, rows(rv).size());
        row(rv, header).findViewById(R.id.ll_tab_moment).performClick();
        assertTrue(rows(rv).get(header + 1) instanceof EmptyMomentEntity);
        assertEquals(header + 2, rows(rv).size());

        // On the detail tab, a moment published for the product keeps the long images shown.
        row(rv, header).findViewById(R.id.ll_tab_detail).performClick();
        // Posted for the same item while the detail tab is on; after settle the long image row
        // must still follow the header.
        EventBus.getDefault().post(new PublishMomentEvent("4"));
        settle();
        assertTrue(rows(rv).get(header + 1) instanceof ProductLongImageEntity);
        row(rv, header).findViewById(R.id.ll_tab_moment).performClick();
        assertTrue(rows(rv).get(header + 1) instanceof EmptyMomentEntity);
        // The detail reloaded (as on resuming after a login) with the detail tab on: its new
        // header shows the moment tab, and the moments are under it.
        row(rv, header).findViewById(R.id.ll_tab_detail).performClick();
        // The current header object is kept so the await can tell the reload has happened: it ends
        // only when a different object sits at that position.
        Object oldHeader = rows(rv).get(header);
        detail.getProductDetail("4");
        await(() -> rows(rv).get(header) != oldHeader);
        settle();
        // After the reload the list ends with the empty moment row again, although the detail tab
        // was on before it.
        assertEquals(header + 2, rows(rv).size());
        assertTrue(rows(rv).get(header + 1) instanceof EmptyMomentEntity);
    }

    /**
     * Eleven moments on item 13 make more than one page: the first shows 10, newest first, so the
     * one added last (i = 10) is on top.
     */
    @Test
    public void momentsTabPagesTheProductsMoments() {
        login("13570070001");
        for (int i = 0; i < 11; i++) {
            addMoment("13", "橘猫普奇 第" + i + "条");
        }
        // Counted over every server page before the detail opens, so total includes any seeded
        // moments besides the eleven added here.
        int total = serverMomentCount("13");
        ProductDetailActivity2 detail = openFromHomeRow(13);
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        assertEquals(10, moments(rv).size());
        assertEquals("橘猫普奇 第10条", moments(rv).get(0).getContent());
        // at the end of the list, a pull up loads the next page below
        row(rv, 0);
        // The pull is 300 dp upward, turned into pixels by the display density; the row call just
        // before it lays the list out and its result is unused.
        View refresh = detail.findViewById(R.id.sfl_refresh_lay);
        pull(refresh, -300 * refresh.getResources().getDisplayMetrics().density);
        await(() -> moments(rv).size() == total);
        // The distinct id count equals the total only if the next page was appended without
        // repeating any moment of the first.
        assertEquals(total, moments(rv).stream().map(MomentEntity::getId).distinct().count());
    }

    // ---- job 2: want and own ----

    @Test
    public void wantAndOwnAskForLoginThenToggleOnTheServer() {
        // Logged out, both the want and the own button start the login screen.
        ProductDetailActivity2 loggedOut = openFromHomeRow(11);
        loggedOut.findViewById(R.id.rl_product_prise).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());
        settle();
        loggedOut.findViewById(R.id.rl_product_own).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());

        login("13570070002");
        // A detail that failed to load: the bottom bar's taps do nothing.
        SERVER.setDown(true);
        // The detail is started while the server is down, so its load fails and it has no product
        // data.
        ProductDetailActivity2 failed;
        try {
            failed = start(ProductDetailActivity2.class, new Intent().putExtra("itemId", "11"));
            settle();
        } finally {
            SERVER.setDown(false);
        }
        // None of the three bottom bar buttons may start an activity on a detail without data.
        for (int id : new int[]{R.id.rl_product_own, R.id.rl_product_prise, R.id.rl_product_photo}) {
            failed.findViewById(id).performClick();
        }
        settle();
        assertNull(shadowOf(failed).getNextStartedActivity());

        ProductDetailActivity2 detail = openFromHomeRow(11);
        TextView count = detail.findViewById(R.id.tv_product_prise_count);
        ImageView icon = detail.findViewById(R.id.iv_product_prise);
        // The count is GONE at zero and VISIBLE otherwise, both before and after the toggle.
        int before = serverDetail("11").getWantCount(); // 0 in the seed: the count is hidden
        assertEquals(before == 0 ? View.GONE : View.VISIBLE, count.getVisibility());
        detail.findViewById(R.id.rl_product_prise).performClick();
        // Waits for the text to rise by one, e.g. from 0 to "1", which also makes the count
        // visible.
        await(() -> String.valueOf(before + 1).equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
        // Icons are checked through the resource id the shadow records for the drawable.
        assertEquals(R.mipmap.icon_prise_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(serverDetail("11").isWant());
        settle();
        // A second tap undoes the want: count, icon and server flag return to their first state.
        detail.findViewById(R.id.rl_product_prise).performClick();
        await(() -> String.valueOf(before).equals(count.getText().toString()));
        assertEquals(before == 0 ? View.GONE : View.VISIBLE, count.getVisibility());
        assertEquals(R.mipmap.icon_prise_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(serverDetail("11").isWant());

        // owning it asks for a score straight away
        settle();
        // The own tap opens the star dialog at once, starting on its description panel, and the
        // server marks the item owned.
        assertNotNull(newDialog(detail.findViewById(R.id.rl_product_own), null).findViewById(R.id.ll_product_star_desc));
        assertTrue(serverDetail("11").isOwned());
        assertEquals(R.mipmap.icon_product_detai_have,
                shadowOf(((ImageView) detail.findViewById(R.id.iv_product_own)).getDrawable()).getCreatedFromResId());
    }

    // ---- job 3: score ----

    @Test
    public void ownedProductIsScoredFromTheStarDialog() {
        login("13570070003");
        ProductDetailActivity2 detail = openFromHomeRow(7);
        // idle(4000) lets the dialog switch from its description to the stars before the touch.
        Dialog dialog = newDialog(detail.findViewById(R.id.rl_product_own), null);
        idle(4000);
        // Four stars: touchStars computes the x position of the fourth star's right half.
        touchStars(dialog.findViewById(R.id.mrb_product_star), 4);
        // Once the server accepts the score, the score row shows, the own button hides and the
        // dialog closes.
        await(() -> detail.findViewById(R.id.rl_product_score).getVisibility() == View.VISIBLE);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_product_own).getVisibility());
        ProductDetailEntity served = serverDetail("7");
        // The server holds "8" after a four-star touch, and the detail draws four star children
        // for it.
        assertEquals("8", served.getMyScore());
        assertEquals(4, ((android.view.ViewGroup) detail.findViewById(R.id.dav_product_star)).getChildCount());
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        assertEquals(served.getScore() + "分", text(row(rv, 0), R.id.tv_score));
        assertEquals(served.getScoreCount() + "人评分", text(row(rv, 0), R.id.tv_score_count));

        // scored already: the dialog opens on the stars, set to the user's score
        Dialog again = newDialog(detail.findViewById(R.id.rl_product_score), null);
        // Opened from the score row, the dialog skips the description and its bar holds 4 within
        // 0.01.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_product_star).getVisibility());
        assertEquals(4f, ((MyRatingBar) again.findViewById(R.id.mrb_product_star)).getRating(), 0.01);
    }

    /**
     * The description is still shown at 3.5 s and replaced by the stars at 4.1 s, so the switch
     * falls between the two.
     */
    @Test
    public void starDialogTurnsToStarsAfterFourSecondsOrOnATap() {
        login("13570070004");
        ProductDetailActivity2 detail = openFromHomeRow(8);
        Dialog dialog = newDialog(detail.findViewById(R.id.rl_product_own), null);
        idle(3500);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_product_star_desc).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_product_star).getVisibility());
        idle(600);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_product_star_desc).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_product_star).getVisibility());

        // owned now, the own button opens the dialog again; a tap on the description shows the stars
        settle();
        // A fresh detail for item 8 still shows the own button, since no score was sent yet, and
        // it opens the dialog again.
        Dialog tapped = newDialog(openFromHomeRow(8).findViewById(R.id.rl_product_own), null);
        // A tap on the description shows the stars without the wait.
        tapped.findViewById(R.id.ll_product_star_desc).performClick();
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.ll_product_star).getVisibility());

        // A score that can't be sent closes the dialog, which the user can't close.
        SERVER.setDown(true);
        // With the server down the score can't be sent, and the dialog must close anyway.
        try {
            touchStars(tapped.findViewById(R.id.mrb_product_star), 3);
            await(() -> !tapped.isShowing());
        } finally {
            SERVER.setDown(false);
        }
    }

    // ---- job 4: share ----

    @Test
    public void moreSharesTheProductToWeChatChatAndMoments() {
        ProductDetailActivity2 detail = openFromBanner(1); // "新品：Labubu心动马卡龙": item 15
        settle();
        // The header's right button opens the share dialog, whose list has exactly two apps: chat
        // first, moments second.
        detail.findViewById(R.id.iv_header_right).performClick();
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_appList);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("微信", text(row(apps, 0), R.id.tv_appName));
        assertEquals("朋友圈", text(row(apps, 1), R.id.tv_appName));
        row(apps, 0).performClick();
        // The request is rebuilt from the intent's extras, the bundle the SDK hands over, to read
        // its scene and message.
        Intent chat = awaitWeChat();
        SendMessageToWX.Req req = new SendMessageToWX.Req(chat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("芝麻汤圆Labubu", req.message.title);
        assertNotNull(req.message.thumbData);
        // no WeChat is installed, so the SDK sends the mini program's fallback page; the
        // mini program fields stay in the request
        assertEquals("gh_0a1b2c3d4e5f", chat.getStringExtra("_wxminiprogram_username"));
        assertTrue(chat.getStringExtra("_wxminiprogram_path").startsWith("pages/item/detail?id=15"));
        assertEquals(SERVER.origin() + "/share/item.html?id=15", chat.getStringExtra("_wxminiprogram_webpageurl"));

        settle();
        // A second share from the same detail, this time to moments.
        detail.findViewById(R.id.iv_header_right).performClick();
        apps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_appList);
        row(apps, 1).performClick();
        Intent moments = awaitWeChat();
        req = new SendMessageToWX.Req(moments.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The moments share is a web page object for the same share page, with a description
        // joined by middle dots and ending in the price.
        assertTrue(req.message.mediaObject instanceof WXWebpageObject);
        assertEquals(SERVER.origin() + "/share/item.html?id=15", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Labubu心动马卡龙 · 若来 · ¥99", req.message.description);
    }

    // ---- job 5: video ----

    @Test
    public void videoRowPlaysItsUrl() {
        ProductDetailActivity2 detail = openFromBanner(3);
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        RecyclerView videos = row(rv, indexOf(rv, ProductVideoGroupEntity.class)).findViewById(R.id.rv_video_list);
        row(videos, 0).performClick();
        // The click on the first video row starts the player activity.
        PlayVedioActivity player = startNext(detail);
        assertEquals("甜品系列抢先看", ((TextView) player.findViewById(R.id.tv_play_title)).getText().toString());
        VideoView video = player.findViewById(R.id.vv_play_video);
        // The video URI is the server's file path for item 4's video.
        assertEquals(SERVER.origin() + "/files/video/4.mp4", shadowOf(video).getVideoURIString());
        // The shadow VideoView never prepares media by itself, so the prepared listener is called
        // by hand, with a null player, before isPlaying is checked.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
    }

    // ---- job 6: same series ----

    @Test
    public void seriesItemsAndTheSeriesListOpenTheirProducts() {
        ProductDetailActivity2 detail = openFromBanner(3);
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        int group = indexOf(rv, ProductSeriesGroupEntity.class);
        RecyclerView series = row(rv, group).findViewById(R.id.rv_series_list);
        // Row 1 of the series strip opens another detail; more than one row there means it loaded
        // past its head.
        row(series, 1).performClick();
        ProductDetailActivity2 other = startNext(detail);
        await(() -> rows(other.findViewById(R.id.rv_product_detail)).size() > 1);
        assertEquals("马卡龙莫莉", text(row(other.findViewById(R.id.rv_product_detail), 0), R.id.tv_product_name));

        // the "more" header above the series row opens the whole series
        assertEquals(group - 1, indexOf(rv, ProductSeriesHeader.class));
        // The series header sits directly above the series group row, so group - 1 addresses it.
        settle();
        row(rv, group - 1).findViewById(R.id.ll_more_serise).performClick();
        ProductSeriesListActivity list = startNext(detail);
        RecyclerView all = list.findViewById(R.id.rv_series_list);
        // The whole series list holds two products, and its row 1 opens the same product's detail.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("马卡龙莫莉", text(row(all, 1), R.id.tv_brand_title));
        row(all, 1).performClick();
        ProductDetailActivity2 fromList = startNext(list);
        await(() -> rows(fromList.findViewById(R.id.rv_product_detail)).size() > 1);
        assertEquals("马卡龙莫莉", text(row(fromList.findViewById(R.id.rv_product_detail), 0), R.id.tv_product_name));
    }

    // ---- job 7: publish a moment ----

    @Test
    public void publishedMomentShowsInTheProductsMoments() throws IOException {
        login("13570070007");
        ProductDetailActivity2 detail = openFromHomeRow(10);
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        int empty = indexOf(rv, EmptyMomentEntity.class);
        // The empty moment row carries its own button that opens publish.
        row(rv, empty).findViewById(R.id.tv_option_btn).performClick();
        PublishMomentActivity publish = openPublish(detail);
        // Publish comes prefilled with the product's brand tag.
        assertEquals("52TOYS", ((TextView) publish.findViewById(R.id.tv_brand_tag)).getText().toString());
        RecyclerView grid = publish.findViewById(R.id.giv_imgs);
        // Two images in the library; picking tiles 0, 1 and 0 adds three images, so with the add
        // cell the grid holds 4.
        photoLibrary(image("a.png"), image("b.png"));
        pick(publish, grid, 0);
        pick(publish, grid, 1);
        pick(publish, grid, 0);
        assertEquals(4, grid.getAdapter().getItemCount()); // three images and the add cell
        // Removing row 1 leaves two images and the add cell, which is why the moment later has 2
        // media.
        row(grid, 1).findViewById(R.id.iv_close).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());

        TextView content = publish.findViewById(R.id.et_publish_content);
        TextView counter = publish.findViewById(R.id.tv_str_count);
        // The 53-character text is cut to 50, so the counter shows 0 left; six characters then
        // leave 50 - 6 = 44.
        content.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来");
        assertEquals(50, content.getText().length());
        assertEquals("正文还能输入0个字", counter.getText().toString());
        content.setText("星球迪米到手");
        assertEquals("正文还能输入44个字", counter.getText().toString());

        // Sending ends in a dialog with the success message; confirming it finishes publish, and
        // the detail then shows the new moment first.
        Dialog done = newDialog(publish.findViewById(R.id.tv_header_right), "发布成功");
        done.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(publish.isFinishing());
        await(() -> !moments(rv).isEmpty());
        MomentEntity moment = moments(rv).get(0);
        assertEquals("星球迪米到手", moment.getContent());
        assertEquals(2, moment.getMediaList().size());
        // The empty placeholder is replaced, not kept beside the new moment.
        assertFalse(rows(rv).stream().anyMatch(o -> o instanceof EmptyMomentEntity));

        // From the bottom bar's 晒图 at once, on a product that has a moment: each shows once, newest first.
        ProductDetailActivity2 labubu = openFromBanner(1); // item 15
        // The bottom bar's photo button opens publish directly, on a product that already has a
        // moment.
        labubu.findViewById(R.id.rl_product_photo).performClick();
        publish = openPublish(labubu);
        pick(publish, publish.findViewById(R.id.giv_imgs), 1);
        ((TextView) publish.findViewById(R.id.et_publish_content)).setText("芝麻汤圆到手");
        newDialog(publish.findViewById(R.id.tv_header_right), "发布成功").findViewById(R.id.tv_comfirm).performClick();
        RecyclerView labubuRows = labubu.findViewById(R.id.rv_product_detail);
        await(() -> moments(labubuRows).stream().anyMatch(m -> "芝麻汤圆到手".equals(m.getContent())));
        // After settle the list must hold each moment exactly once, the new one before the older
        // one.
        settle();
        assertEquals(Arrays.asList("芝麻汤圆到手", "Labubu 马卡龙全家福"),
                moments(labubuRows).stream().map(MomentEntity::getContent).collect(Collectors.toList()));

        // 发现 shows both, newest first, with their pictures.
        MenuActivity menu = start(MenuActivity.class);
        menu.findViewById(R.id.item_bottom_tab_find).performClick();
        RecyclerView[] find = new RecyclerView[1];
        // The find list is looked up inside the await because it may not exist until the tab
        // shows; the one-element array lets the lambda hand it out.
        await(() -> (find[0] = menu.findViewById(R.id.rv_find)) != null && find[0].getAdapter().getItemCount() > 1);
        @SuppressWarnings("unchecked")
        List<MomentEntity> feed = ((RvBaseAdapter<MomentEntity>) find[0].getAdapter()).getDatas();
        // Newest first across products: item 15's moment with one picture before item 10's with
        // two.
        assertEquals("芝麻汤圆到手", feed.get(0).getContent());
        assertEquals(1, feed.get(0).getMediaList().size());
        assertEquals("星球迪米到手", feed.get(1).getContent());
        assertEquals(2, feed.get(1).getMediaList().size());
    }

    /**
     * Publish refuses a missing image first, then empty text, then stops on a failed upload; the
     * last part recovers from upload slots that couldn't be fetched on open.
     */
    @Test
    public void publishIsRefusedWithoutImageOrTextAndStopsOnAFailedUpload() throws IOException {
        login("13570070008");
        // Counted before anything happens, so the later checks can show that nothing was published
        // on failure and exactly one moment was published on success.
        int before11 = serverMomentCount("11");
        ProductDetailActivity2 detail = openFromHomeRow(11);
        detail.findViewById(R.id.rl_product_photo).performClick();
        PublishMomentActivity publish = openPublish(detail);
        TextView content = publish.findViewById(R.id.et_publish_content);
        content.setText("森林哈库");
        publish.findViewById(R.id.tv_header_right).performClick();
        // Text without an image is refused with a toast before any upload.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = publish.findViewById(R.id.giv_imgs);
        // The picked file was never written, so it can't be read; with empty text the text check
        // refuses first.
        photoLibrary(new File(publish.getCacheDir(), "gone.png")); // a file that can't be read
        pick(publish, grid, 0);
        content.setText("");
        settle();
        publish.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());

        content.setText("森林哈库");
        settle();
        // With text and the unreadable image, publish shows an upload failure dialog, stays open
        // and adds no moment.
        Dialog error = newDialog(publish.findViewById(R.id.tv_header_right), "上传失败");
        settle();
        assertFalse(publish.isFinishing());
        assertEquals(before11, serverMomentCount("11"));
        // The upload's waiting dialog is closed.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.tv_title) != null && "上传中".equals(text(d.getWindow().getDecorView(), R.id.tv_title))));
        // Confirming closes the failure dialog, so the next part starts on a plain publish screen.
        error.findViewById(R.id.tv_comfirm).performClick();

        // Opened while the upload slots can't be had: publish says so and asks for them again,
        // so the next try publishes.
        photoLibrary(image("c.png"));
        // Publish opened with the server down can't get its upload slots, so the first send
        // reports failure; the send after settle must publish.
        SERVER.setDown(true);
        try {
            detail.findViewById(R.id.rl_product_photo).performClick();
            publish = openPublish(detail);
        } finally {
            SERVER.setDown(false);
        }
        pick(publish, publish.findViewById(R.id.giv_imgs), 0);
        ((TextView) publish.findViewById(R.id.et_publish_content)).setText("森林哈库");
        newDialog(publish.findViewById(R.id.tv_header_right), "上传失败").findViewById(R.id.tv_comfirm).performClick();
        settle();
        newDialog(publish.findViewById(R.id.tv_header_right), "发布成功");
        // Exactly one moment was added by the recovered send.
        assertEquals(before11 + 1, serverMomentCount("11"));
    }

    // ---- helpers ----

    private MenuActivity home() {
        MenuActivity menu = start(MenuActivity.class);
        RecyclerView list = menu.findViewById(R.id.rv_home);
        // The home list counts as loaded when its last row is a product, so the product rows can
        // be searched and tapped.
        await(() -> list.getAdapter() != null
                && ((HomeAdapter) list.getAdapter()).getItemData(list.getAdapter().getItemCount() - 1) instanceof ProductEntity);
        return menu;
    }

    private ProductDetailActivity2 openFromBanner(int index) {
        // Row 0 of home holds the banner strip; the index picks a banner, and the detail it opens
        // is waited on with loaded.
        MenuActivity menu = home();
        RecyclerView banners = row(menu.findViewById(R.id.rv_home), 0).findViewById(R.id.rv_banner);
        row(banners, index).performClick();
        return loaded(startNext(menu));
    }

    /** Taps the home product row of the given item id. */
    private ProductDetailActivity2 openFromHomeRow(int itemId) {
        // Walks the loaded home rows and taps the first product with this id; with none, the test
        // fails with an AssertionError.
        MenuActivity menu = home();
        RecyclerView list = menu.findViewById(R.id.rv_home);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemData(i) instanceof ProductEntity
                    && ((ProductEntity) adapter.getItemData(i)).getItemId() == itemId) {
                row(list, i).performClick();
                return loaded(startNext(menu));
            }
        }
        throw new AssertionError("no home row for item " + itemId);
    }

    /** Waits for the detail and its first page of moments. */
    private static ProductDetailActivity2 loaded(ProductDetailActivity2 detail) {
        // Ready once a moment header exists and at least one row follows it, whether moments, the
        // empty row or the long images.
        RecyclerView rv = detail.findViewById(R.id.rv_product_detail);
        await(() -> {
            List<Object> d = rows(rv);
            int header = indexOf(rv, ProductMomentHeaderEntity.class);
            return header >= 0 && d.size() > header + 1;
        });
        return detail;
    }

    /**
     * Takes the publish activity started by the tap on the detail.
     */
    private PublishMomentActivity openPublish(Activity detail) {
        PublishMomentActivity publish = startNext(detail);
        settle(); // the upload slots are asked for on open
        return publish;
    }

    /** Taps the add cell, then the given tile of Album's grid. */
    private void pick(Activity publish, RecyclerView grid, int tile) {
        // The add cell is taken to be the last grid row; settle first lets the grid show the
        // previous pick.
        settle();
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_photo).performClick();
        tapInAlbum(publish, tile);
    }

    /**
     * Writes a 40 x 30 PNG to the app cache under the given name, replacing any file there; the
     * quality 100 argument has no effect on lossless PNG.
     */
    private static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the view and waits for a new dialog, with the given message if one is given. */
    private static Dialog newDialog(View view, String message) {
        // The new dialog is told apart by identity from the latest one before the click. && binds
        // tighter than ||, so a null message accepts any new showing dialog; otherwise its
        // tv_content must exist and match.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.isShowing() && (message == null || d.findViewById(R.id.tv_content) != null
                    && message.equals(text(d.getWindow().getDecorView(), R.id.tv_content)));
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks due by then, which is how the star
     * dialog's timer is reached without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger down and up on the given star's right half. */
    private static void touchStars(MyRatingBar bar, int stars) {
        // Each star is taken as 40 dp wide and the touch lands 28 dp into it, past its middle:
        // four stars at density 1 give x = 3 * 40 + 28 = 148 px, at y 10. Down and up at one
        // point, 50 ms apart, make a tap.
        float density = bar.getResources().getDisplayMetrics().density;
        float x = (stars - 1) * 40 * density + 28 * density;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static Intent nextStarted(Activity from) {
        // Takes the next started intent off the activity's queue and fails with "no activity
        // started" when there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** What the WeChat SDK hands the WeChat app: an Intent to its entry activity with the request. */
    private static Intent awaitWeChat() {
        // Polls the application's started activities until one targets the com.tencent.mm package.
        // getNextStartedActivity removes each intent it returns, so other intents started
        // meanwhile are dropped. The one-element array carries the match out of the lambda.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ProductDetailEntity serverDetail(String itemId) {
        // Asks the server for the detail over HttpUtil with the same URL and itemId parameter as
        // the app, then blocks until the answer is done. The empty braces make an anonymous
        // subclass, so its response type argument stays readable at run time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        Answer<ProductDetailResp> answer = new Answer<ProductDetailResp>() {
        };
        HttpUtil.getInstance().getReq(ConstantConfig.url_product_detail, params, answer);
        await(() -> answer.done);
        return answer.data.getProductDetail();
    }

    private static int serverMomentCount(String itemId) {
        // Pages start at 0 and are requested until hasMore is false, summing each page's list
        // size: 11 moments in pages of 10 give 10 + 1.
        int count = 0;
        boolean more = true;
        for (int page = 0; more; page++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("itemId", itemId);
            params.put("page", String.valueOf(page));
            Answer<MomentListResp> answer = new Answer<MomentListResp>() {
            };
            HttpUtil.getInstance().getReq(ConstantConfig.url_product_moment_list, params, answer);
            await(() -> answer.done);
            count += answer.data.getList().size();
            more = answer.data.isHasMore();
        }
        return count;
    }

    /** Adds a text-only moment for the logged-in user, as the publish screen's requests do. */
    private static void addMoment(String itemId, String text) {
        // Posts only content for the item, with no media, and asserts the request returned no
        // error.
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("content", text);
        Answer<UploadKeyResp> answer = new Answer<UploadKeyResp>() {
        };
        HttpUtil.getInstance().postReq(ConstantConfig.url_publish_moment, params, answer);
        await(() -> answer.done);
        assertNull(answer.error);
    }

    private static List<MomentEntity> moments(RecyclerView rv) {
        // Keeps only the moment rows, in list order, so the first element is the topmost moment.
        return rows(rv).stream().filter(o -> o instanceof MomentEntity).map(o -> (MomentEntity) o)
                .collect(java.util.stream.Collectors.toList());
    }

    private static int indexOf(RecyclerView rv, Class<?> type) {
        // Returns the first row that is an instance of the type, subclasses included, or -1 when
        // none is.
        List<Object> d = rows(rv);
        for (int i = 0; i < d.size(); i++) {
            if (type.isInstance(d.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the list out tall enough to hold every row, and returns the row's view. */
    private static View row(RecyclerView rv, int position) {
        // Measures exactly 1080 by 40000 px, so every row that fits in that height gets a holder;
        // a row past that height or a position past the data has none, and itemView then throws a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String value(View root, int id) {
        // Field rows in the head label a value; this reads the tv_value child of the row with the
        // given id.
        return text(root.findViewById(id), R.id.tv_value);
    }
}
