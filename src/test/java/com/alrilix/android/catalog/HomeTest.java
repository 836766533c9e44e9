/*
 * Drives the home tab, search and the agreement dialog of the main menu against AppTest's server,
 * and checks what the screens show and which activities they ask to start. openHome starts
 * MenuActivity, agrees to the dialog and waits for the first product page, so tests after the
 * first begin on a loaded feed. row and layout scroll a RecyclerView and force a layout pass so a
 * view holder exists before it is read, and opened takes the next intent a screen asked for, in
 * the order the clicks made them. ListIpTest reuses drag, row, layout and opened.
 */
package com.alrilix.android.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ProductEntity;
import com.alrilix.android.entity.resp.HomeProductResp;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.home.SearchActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.ui.product.ArticleDetailActivity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.ui.product.ProductListActivity;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void agreementDialogShowsBothPagesAndAgreeKeepsItAway() {
        // The first start of the menu shows the agreement dialog, and its WebView opens on the
        // user agreement. The privacy tab changes the loaded URL and switches which of the two
        // underlines is visible.
        MenuActivity menu = start(MenuActivity.class);
        Dialog dialog = agreement();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webView);
        assertEquals(ConstantConfig.url_protocol_info, shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.tv_private_protocol).performClick();
        assertEquals(ConstantConfig.url_protocol_privacy, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_rivate_protocol_line).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_user_protocol_line).getVisibility());

        // Exit finishes the menu without agreeing, so the next start shows a new dialog. After
        // agree, a third start shows no dialog at all, which is why agreement() returns null at
        // the end.
        dialog.findViewById(R.id.tv_exit).performClick();
        assertTrue(menu.isFinishing());
        start(MenuActivity.class);
        Dialog again = agreement();
        assertNotSame(dialog, again);
        again.findViewById(R.id.tv_agree).performClick();
        assertFalse(again.isShowing());
        start(MenuActivity.class);
        assertNull(agreement());
    }

    @Test
    public void homeFeedFoldsSeriesAndPagesThroughItems() {
        // Row counts read as 1 banner row + 4 series rows + 1 expand row + 10 products. Folded,
        // position 5 is the expand row and 6 is the first product. Expanding inserts a fifth
        // series at 5 and moves the expand row, now reading "收起", to 6; collapsing restores 16
        // rows.
        HomeFragmentView home = openHome();
        RecyclerView banners = row(home.list, 0).findViewById(R.id.rv_banner);
        assertEquals(4, banners.getAdapter().getItemCount());
        assertEquals("泡泡玛特", text(row(home.list, 1), R.id.tv_brand_title));
        assertEquals(1 + 4 + 1 + 10, home.list.getAdapter().getItemCount());
        assertEquals("海盐芝士Labubu（隐藏款）", text(row(home.list, 6), R.id.tv_product_name));

        row(home.list, 5).findViewById(R.id.tv_expand).performClick();
        assertEquals(1 + 5 + 1 + 10, home.list.getAdapter().getItemCount());
        assertEquals("十二光年", text(row(home.list, 5), R.id.tv_brand_title));
        assertEquals("收起", text(row(home.list, 6), R.id.tv_expand));
        row(home.list, 6).findViewById(R.id.tv_expand).performClick();
        assertEquals(1 + 4 + 1 + 10, home.list.getAdapter().getItemCount());
        assertEquals("展开更多系列", text(row(home.list, 5), R.id.tv_expand));

        // a load more, then a refresh, that fail close their indicator and keep the rows
        float far = 300 * home.refresh.getResources().getDisplayMetrics().density;
        // The list is scrolled to its last row first, so the upward drag (negative distance)
        // reaches the load-more footer and does not just scroll the list. The pull from the top
        // that follows is the refresh.
        home.list.scrollToPosition(home.list.getAdapter().getItemCount() - 1);
        layout(home.list);
        failedPull(home.refresh, () -> pull(home.refresh, -far));
        home.list.scrollToPosition(0);
        layout(home.list);
        failedPull(home.refresh, () -> pull(home.refresh, far));
        // Neither failed request changed the folded count of 16 rows.
        assertEquals(1 + 4 + 1 + 10, home.list.getAdapter().getItemCount());

        // load more: page 1 holds the last 6 items and says hasMore false, so paging stops
        pullUp(home);
        // Page 1 adds 6 products: 1 + 4 + 1 + 16 = 22 rows.
        await(() -> home.list.getAdapter().getItemCount() == 1 + 4 + 1 + 16);
        pullUp(home);
        // drag has already idled two seconds, so a request for another page would have shown up in
        // the count by now.
        assertEquals(1 + 4 + 1 + 16, home.list.getAdapter().getItemCount());

        // refresh, while expanded: first page again, the series neither doubled nor left "收起"
        row(home.list, 5).findViewById(R.id.tv_expand).performClick();
        home.list.scrollToPosition(0);
        layout(home.list);
        // The list is expanded before this pull. If the refresh added series to the expanded set,
        // the next expand would give more than 1 + 5 + 1 + 10 rows.
        pullDown(home);
        await(() -> home.list.getAdapter().getItemCount() == 1 + 4 + 1 + 10);
        assertEquals("展开更多系列", text(row(home.list, 5), R.id.tv_expand));
        row(home.list, 5).findViewById(R.id.tv_expand).performClick();
        assertEquals(1 + 5 + 1 + 10, home.list.getAdapter().getItemCount());
    }

    @Test
    public void bannersOpenArticleOrProductAndSeriesTileOpensItsList() {
        // Banner 0 opens article "1" and banner 1 opens product "15". Position 2 is the second
        // series tile, and its list intent carries type 0 and brandId "2".
        HomeFragmentView home = openHome();
        RecyclerView banners = row(home.list, 0).findViewById(R.id.rv_banner);
        row(banners, 0).performClick();
        assertEquals("1", opened(home.menu, ArticleDetailActivity.class).getStringExtra("itemId"));
        row(banners, 1).performClick();
        assertEquals("15", opened(home.menu, ProductDetailActivity2.class).getStringExtra("itemId"));

        row(home.list, 2).performClick();
        Intent list = opened(home.menu, ProductListActivity.class);
        assertEquals(0, list.getIntExtra("type", -1));
        assertEquals("2", list.getStringExtra("brandId"));
    }

    @Test
    public void wantFromHomeOrListRowNeedsLoginAndTogglesOnServer() {
        // Position 6 is the first product. Its heart, tapped with nobody logged in, asks for
        // LoginActivity and sends no request.
        HomeFragmentView home = openHome();
        View heart = row(home.list, 6).findViewById(R.id.iv_prise);
        heart.performClick();
        opened(home.menu, LoginActivity.class);

        login("13800000001");
        settle();
        // Logged in, the first tap adds this user's avatar (1 becomes 2) and the server then
        // answers isWant 1 for item 16. A second tap on the freshly bound row undoes both.
        heart.performClick();
        await(() -> avatars(row(home.list, 6)) == 2);
        assertEquals(1, wantOnServer(16));
        settle();
        row(home.list, 6).findViewById(R.id.iv_prise).performClick();
        await(() -> avatars(row(home.list, 6)) == 1);
        assertEquals(0, wantOnServer(16));

        // a list row: this user already wants item 9 (with user 2), so the heart takes it back
        row(home.list, 1).performClick();
        // Position 1 is the first series tile. Its list holds 9 products, and item 9 comes first
        // with two avatars, so the first tap removes one and the server's isWant goes to 0.
        ProductListActivity list = startNext(home.menu);
        RecyclerView rows = list.findViewById(R.id.rv_product_list);
        await(() -> rows.getAdapter().getItemCount() == 9);
        assertEquals("圣诞小甜豆", text(row(rows, 0), R.id.tv_product_name));
        assertEquals(2, avatars(row(rows, 0)));
        row(rows, 0).findViewById(R.id.iv_prise).performClick();
        await(() -> avatars(row(rows, 0)) == 1);
        assertEquals(0, wantOnServer(9));
        settle();
        row(rows, 0).findViewById(R.id.iv_prise).performClick();
        await(() -> avatars(row(rows, 0)) == 2);
        assertEquals(1, wantOnServer(9));
    }

    @Test
    public void searchShowsOnlyTheLatestResultsAndOpensSeriesList() {
        // The second search waits for the count to leave 2 before checking 1. A late answer to the
        // first search landing after it would fail the test.
        HomeFragmentView home = openHome();
        home.menu.findViewById(R.id.ll_search).performClick();
        SearchActivity search = startNext(home.menu);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        search("莫莉", search);
        await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("莫莉星座系列", text(row(results, 0), R.id.tv_brand_name));
        search("Labubu", search);
        await(() -> results.getAdapter().getItemCount() != 2);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Labubu心动马卡龙", text(row(results, 0), R.id.tv_brand_name));

        // The tapped result opens its product list with type 1 and brandId "9".
        row(results, 0).performClick();
        Intent list = opened(search, ProductListActivity.class);
        assertEquals(1, list.getIntExtra("type", -1));
        assertEquals("9", list.getStringExtra("brandId"));
    }

    /** The agreement dialog showing (the home requests show their own waiting dialogs). */
    private static Dialog agreement() {
        // Only the agreement dialog has tv_agree, so the waiting dialogs of the home requests are
        // skipped. The last match still showing wins, and null means none is showing.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_agree) != null) {
                found = d;
            }
        }
        return found;
    }

    /**
     * The three home-tab views tests use; openHome fills them.
     */
    static class HomeFragmentView {
        MenuActivity menu;
        RecyclerView list;
        SmartRefreshLayout refresh;
    }

    /** Opens the menu on its home tab, waits for the first product page, agrees to the dialog. */
    private HomeFragmentView openHome() {
        // This expects the agreement dialog to be showing: if agreement() returns null, the click
        // throws. More than 6 rows means at least one product is bound after the banner, 4 series
        // and expand rows (positions 0 to 5).
        HomeFragmentView home = new HomeFragmentView();
        home.menu = start(MenuActivity.class);
        agreement().findViewById(R.id.tv_agree).performClick();
        home.list = home.menu.findViewById(R.id.rv_home);
        home.refresh = home.menu.findViewById(R.id.sfl_refresh_lay);
        await(() -> home.list.getAdapter().getItemCount() > 6);
        settle();
        return home;
    }

    private void search(String key, SearchActivity search) {
        // Only ACTION_DOWN of Enter is sent, and that alone is what fires the search.
        EditText edit = search.findViewById(R.id.search_view_content_et);
        edit.setText(key);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** isWant of an item as the server now answers it for the logged-in user. */
    private static int wantOnServer(int itemId) {
        // This asks the server for page "0" of the home products directly, outside the UI, and
        // waits on the Answer's done flag. It returns -1 when the item is not on that page, so it
        // only works for items of the first page, as 16 and 9 are.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "0");
        Answer<HomeProductResp> first = new Answer<HomeProductResp>() {
        };
        HttpUtil.getInstance().getReq(ConstantConfig.url_home_product, map, first);
        await(() -> first.done);
        for (ProductEntity p : first.data.getItemList()) {
            if (p.getItemId() == itemId) {
                return p.getIsWant();
            }
        }
        return -1;
    }

    private static int avatars(View row) {
        // One child per user shown as wanting the item; the tests read its changes after each
        // heart tap.
        return ((ViewGroup) row.findViewById(R.id.dav_user_list)).getChildCount();
    }

    /** The activity the given one asked for last, checked to be of the given class. */
    static Intent opened(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so repeated calls read the started
        // activities in order. A null here (nothing started) throws on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        settle();
        return intent;
    }

    /** The view of an adapter position, scrolled into place and laid out. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll. Without the forced layout,
        // findViewHolderForAdapterPosition can return null and itemView throws.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View view) {
        // Posted work runs first, then the view is measured EXACTLY at its current size and laid
        // out at its current bounds. Its own size stays the same while its children are placed
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void pullUp(HomeFragmentView home) {
        // The list must already be at its end, or the upward drag would just scroll the list.
        home.list.scrollToPosition(home.list.getAdapter().getItemCount() - 1);
        layout(home.list);
        drag(home.refresh, -1);
    }

    private void pullDown(HomeFragmentView home) {
        drag(home.refresh, 1);
    }

    /** A finger drag on a refresh layout, far enough to load more (down -1) or refresh (1). */
    static void drag(ViewGroup layout, int direction) {
        // The distance is 300dp in pixels times direction: at density 2 that is -600 for load more
        // or 600 for refresh. Idling two seconds of the looper clock lets the layout's delayed
        // animations and finish steps run.
        pull(layout, direction * 300 * layout.getResources().getDisplayMetrics().density);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
