/*
 * Checks the mine tab and the screens it opens against the local test server, both logged out and
 * logged in as fresh or seeded users. mineTab opens the tab and returns its root view, and later
 * checks keep using that view after the tab is shown again. Counts and rows appear only after the
 * server answers, so checks wait with await instead of reading at once. toggleWant seeds wants
 * through the app's own HttpUtil, so they land on the logged-in user.
 */
package com.alrilix.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.ui.mine.AboutActivity;
import com.alrilix.android.ui.mine.MineFragment;
import com.alrilix.android.ui.mine.MyHaveActivity;
import com.alrilix.android.ui.mine.MyMomentActivity;
import com.alrilix.android.ui.mine.MyPraiseActivity;
import com.alrilix.android.ui.mine.MyWantActivity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.ui.web.ComWebViewActivity;
import com.cydanix.baselibrary.http.http.HttpUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it opens, against the local server. */
public class MineTest extends AppTest {

    /** Opens the mine tab from the bottom bar, as a user taps it. */
    static View mineTab(MenuActivity menu) {
        // Clicking the bar's item view goes through the bar's own click handling, as a user's tap
        // does.
        menu.bottomNavigationView.findViewById(R.id.item_bottom_tab_mine).performClick();
        settle();
        // The mine fragment is found by its tag tab3 and must be a visible MineFragment.
        Fragment mine = menu.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        return mine.getView();
    }

    /**
     * Posts itemId to the want endpoint and waits for the answer. The tests expect each post on an
     * item not yet wanted to add one want.
     */
    static void toggleWant(int itemId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        // The empty anonymous subclass keeps the type argument visible at runtime through its
        // generic superclass.
        Answer<Object> answer = new Answer<Object>() {
        };
        HttpUtil.getInstance().postReq(ConstantConfig.url_product_want, map, answer);
        await(() -> answer.done);
        // A server error fails the test here, before any count is checked.
        assertNull(answer.error);
    }

    /**
     * Waits until the list has an adapter holding exactly rows items; any other count keeps it
     * waiting.
     */
    static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void loggedOutMineTabShowsLoginEntryAndGatesEachList() {
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        // Logged out, the login entry shows, and the name and moment count are hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_count_moment).getVisibility());
        // Each gated entry opens the login screen. getNextStartedActivity consumes the Intent, so
        // each iteration checks its own start.
        for (int id : new int[]{R.id.tv_login, R.id.ll_my_want, R.id.ll_my_owned, R.id.ll_my_pries, R.id.ll_count_moment}) {
            mine.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // The header opens nothing while logged out.
        mine.findViewById(R.id.rl_user_header).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void loggedInMineTabShowsProfileAndRefreshesWhenShownAgain() throws Exception {
        // A fresh number is logged in before the menu starts, so the tab first shows as logged in.
        UserInfoEntity user = login("13900000101");
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        await(() -> mine.findViewById(R.id.tv_user_name).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_count_moment).getVisibility());
        assertEquals(user.getNick(), text(mine, R.id.tv_user_name));
        // The avatar shows the user's header image from the server.
        BufferedImage header = ImageIO.read(new URL(user.getHeader()));
        ImageView avatar = mine.findViewById(R.id.iv_user_avater);
        // Compares one pixel at (10, 10) of the shown bitmap with the same pixel of the server's
        // image. Both are ARGB ints, so equality ties the shown bitmap to that image.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap()
                .getPixel(10, 10) == header.getRGB(10, 10));
        // A fresh user starts with no moments and no wants.
        assertEquals("0条动态", text(mine, R.id.tv_moment_count));
        assertEquals("0", text(mine, R.id.tv_want_count));

        // Wanted elsewhere in the app; the tab shows it once it is shown again.
        toggleWant(7);
        // Switching to home and back shows the tab again, which must fetch the count anew. The
        // view from the first mineTab call is still the tab's view.
        menu.bottomNavigationView.findViewById(R.id.item_bottom_tab_home).performClick();
        settle();
        mineTab(menu);
        await(() -> "1".equals(text(mine, R.id.tv_want_count)));

        // Log out: the login screen opens, and behind it the tab is logged out.
        mine.findViewById(R.id.tv_header_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_user_name).getVisibility());
    }

    @Test
    public void seededUserCountsAndMomentEntryOpensMyMoments() {
        // This seeded number has 2 moments, 3 wants, 3 owned items and 2 praised articles on the
        // server.
        login("13800000001");
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        await(() -> "2条动态".equals(text(mine, R.id.tv_moment_count)));
        assertEquals("盲盒小王", text(mine, R.id.tv_user_name));
        assertEquals("3", text(mine, R.id.tv_want_count));
        assertEquals("3", text(mine, R.id.tv_own_count));
        assertEquals("2", text(mine, R.id.tv_parise_count));

        mine.findViewById(R.id.ll_count_moment).performClick();
        MyMomentActivity moments = startNext(menu);
        RecyclerView list = moments.findViewById(R.id.rv_find);
        // The moments screen loads the seeded user's moments from the server.
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void wantedListPagesAndOpensProductAndOwnedListShowsEmptyView() {
        login("13900000102");
        // Items 1 to 12 are wanted in that order, so item 12 is the newest.
        for (int id = 1; id <= 12; id++) {
            toggleWant(id);
        }
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        await(() -> "12".equals(text(mine, R.id.tv_want_count)));

        mine.findViewById(R.id.ll_my_want).performClick();
        MyWantActivity want = startNext(menu);
        // The first page holds 10 of the 12 rows.
        RecyclerView list = list(want, R.id.rv_praise, 10);
        // Scrolled to the end, a pull up loads the next page.
        list.scrollBy(0, 100000);
        // A negative distance is used for the pull up; the refresh pull below uses a positive one.
        pull(want.findViewById(R.id.sfl_refresh_lay), -400);
        // The second page adds the last 2 rows.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, want.findViewById(R.id.status_view).getVisibility());

        // Newest first: the last wanted item is the first row, and it opens that product.
        list.scrollToPosition(0);
        // Settling lays out row 0 before its holder is looked up.
        settle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        Intent product = shadowOf(want).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
        // The product id is passed as a string extra.
        assertEquals("12", product.getStringExtra("itemId"));

        mine.findViewById(R.id.ll_my_owned).performClick();
        MyHaveActivity have = startNext(menu);
        // The fresh user owns nothing, so the status view shows and the content view is hidden.
        await(() -> have.findViewById(R.id.status_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, have.findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void praisedListShowsTheUsersArticles() {
        login("13800000001");
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);

        mine.findViewById(R.id.ll_my_pries).performClick();
        MyPraiseActivity praise = startNext(menu);
        // The seeded user has praised exactly 2 articles.
        RecyclerView praised = list(praise, R.id.rv_praise, 2);
        // Settling lays out the rows, so row 0 has a holder.
        settle();
        View row = praised.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新手入坑指南：端盒还是单抽？", text(row, R.id.tv_product_desc));
        assertEquals("1人点赞", text(row, R.id.tv_product_praise_count));
    }

    @Test
    public void eachListClosesItsPullWhenTheServerFails() {
        login("13800000001");
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        await(() -> "2条动态".equals(text(mine, R.id.tv_moment_count)));
        // Each of the four lists is opened from the tab in turn.
        for (int id : new int[]{R.id.ll_my_want, R.id.ll_my_owned, R.id.ll_my_pries, R.id.ll_count_moment}) {
            mine.findViewById(id).performClick();
            Activity screen = startNext(menu);
            SmartRefreshLayout refresh = screen.findViewById(R.id.sfl_refresh_lay);
            // The rows are taken as the refresh layout's first child.
            RecyclerView rows = (RecyclerView) refresh.getChildAt(0);
            // The first load must succeed before the pull is tried.
            await(() -> rows.getAdapter().getItemCount() > 0);
            // The drag is 300 dp converted to pixels with the screen density; it is handed to
            // failedPull as the action to run.
            failedPull(refresh, () -> pull(refresh, 300 * refresh.getResources().getDisplayMetrics().density));
        }
    }

    @Test
    public void aboutOpensEachPageInWebView() {
        MenuActivity menu = start(MenuActivity.class);
        mineTab(menu).findViewById(R.id.ll_about).performClick();
        AboutActivity about = startNext(menu);
        // ids and urls are parallel arrays: the link at index i must load urls[i].
        int[] ids = {R.id.ll_to_web, R.id.ll_option_back, R.id.tv_use_protocol, R.id.tv_private_protocol};
        String[] urls = {ConstantConfig.url_official_website, ConstantConfig.url_contact_us,
                ConstantConfig.url_protocol_info, ConstantConfig.url_protocol_privacy};
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            // Each link starts a ComWebViewActivity from the about screen.
            ComWebViewActivity web = startNext(about);
            WebView webView = web.findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
