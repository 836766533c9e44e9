/*
 * Covers product lists by series and brand, a brand with no items, the IP tab with its letter bar,
 * an IP's detail page, and SearchAdapter2's grouping on its own. Screens open from a bare host
 * Activity through their static start methods and are taken up with startNext, then each test
 * waits for adapter counts the server's data fixes before asserting. Scrolling, layout, drags and
 * intent checks come from HomeTest's statics. The last test feeds JSON straight to the adapter,
 * with no server involved.
 */
package com.alrilix.android.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.R;
import com.alrilix.android.entity.IpEntity;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.resp.SearchCategrayResp;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.ip.IpDetailActivity;
import com.alrilix.android.ui.ip.SearchAdapter2;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.ui.product.ProductListActivity;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.alrilix.android.catalog.HomeTest.drag;
import static com.alrilix.android.catalog.HomeTest.layout;
import static com.alrilix.android.catalog.HomeTest.opened;
import static com.alrilix.android.catalog.HomeTest.row;
import static org.junit.Assert.assertEquals;

public class ListIpTest extends AppTest {

    @Test
    public void productListsBySeriesAndBrandRefreshWithoutDoubling() {
        // A plain Activity is enough as host: the start helpers only need a context to ask for the
        // next activity.
        Activity host = start(Activity.class);
        ProductListActivity.startProductListBySeriesId(host, "3");
        ProductListActivity bySeries = startNext(host);
        RecyclerView rows = bySeries.findViewById(R.id.rv_product_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // A refresh on series "3" still shows 2 rows, so the reload replaced the list and did not
        // append to it. The first row opens item "7".
        drag(bySeries.findViewById(R.id.sfl_refresh_lay), 1);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("月光毕奇（隐藏款）", text(row(rows, 0), R.id.tv_product_name));
        row(rows, 0).performClick();
        assertEquals("7", opened(bySeries, ProductDetailActivity2.class).getStringExtra("itemId"));

        ProductListActivity.startProductListByBrandId(host, "1");
        ProductListActivity byBrand = startNext(host);
        RecyclerView brandRows = byBrand.findViewById(R.id.rv_product_list);
        // Brand "1" lists 9 products.
        await(() -> brandRows.getAdapter().getItemCount() == 9);
        ViewGroup refresh = byBrand.findViewById(R.id.sfl_refresh_lay);
        drag(refresh, 1);
        assertEquals(9, brandRows.getAdapter().getItemCount());
        // all 9 came on page 0 with hasMore false: pulling up asks for nothing more
        brandRows.scrollToPosition(8);
        layout(brandRows);
        drag(refresh, -1);
        assertEquals(9, brandRows.getAdapter().getItemCount());
    }

    @Test
    public void brandWithoutItemsShowsTheEmptyView() {
        Activity host = start(Activity.class);
        // Brand "5" has no products, so the status view replaces the content view and shows the
        // "去发现" button.
        ProductListActivity.startProductListByBrandId(host, "5");
        ProductListActivity list = startNext(host);
        View empty = list.findViewById(R.id.status_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.content_view).getVisibility());
        assertEquals("去发现", text(empty, R.id.tv_option_btn));
    }

    @Test
    public void ipTabListsIpsByInitialAndOpensDetailOrSeries() {
        MenuActivity menu = start(MenuActivity.class);
        menu.findViewById(R.id.item_bottom_tab_ip).performClick();
        await(() -> menu.findViewById(R.id.rv_search_result) != null);
        RecyclerView list = menu.findViewById(R.id.rv_search_result);
        // 3 section rows come first, then 8 IP rows at positions 3 to 10. Row 0 holds the hot IP
        // grid with 4 entries, and row 1 holds the series strip.
        await(() -> list.getAdapter().getItemCount() == 3 + 8);
        settle();
        RecyclerView hot = row(list, 0).findViewById(R.id.rv_series_list);
        assertEquals("莫莉", text(row(hot, 0), R.id.tv_ip_title));
        assertEquals(4, hot.getAdapter().getItemCount());
        RecyclerView series = row(list, 1).findViewById(R.id.rv_brand);
        assertEquals("Labubu心动马卡龙", text(row(series, 0), R.id.tv_brand_title));
        String headers = "";
        // Each IP row contributes one letter, so each of the 8 IPs is the first of its initial, in
        // the order B, D, H, L, M, P, Q, X. L is the fourth, at position 6.
        for (int i = 3; i < 11; i++) {
            headers += text(row(list, i), R.id.tv_header);
        }
        assertEquals("BDHLMPQX", headers);
        assertEquals("Labubu", text(row(list, 6), R.id.tv_content));

        // the letter bar: 'L' puts Labubu's row at the top and shows L in the overlay
        list.scrollToPosition(0);
        layout(list);
        View bar = menu.findViewById(R.id.iv_main);
        View overlay = menu.findViewById(R.id.tv_index);
        // Touching L scrolls position 6 to the top and shows "L" in the overlay. A sends no jump,
        // since no IP starts with A, so the list stays at 6. Lifting the finger hides the overlay.
        touchLetter(bar, 'L', MotionEvent.ACTION_DOWN);
        layout(list);
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("L", ((TextView) overlay).getText().toString());
        touchLetter(bar, 'A', MotionEvent.ACTION_MOVE);
        layout(list);
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        touchLetter(bar, 'A', MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // Position 7, the M row, opens IP "1". The list goes back to the top first because the hot
        // grid lives in row 0, and its fourth tile opens IP "8".
        row(list, 7).performClick();
        assertEquals("1", ((IpEntity) opened(menu, IpDetailActivity.class).getSerializableExtra("ip")).getId());
        list.scrollToPosition(0);
        row(hot, 3).performClick();
        assertEquals("8", ((IpEntity) opened(menu, IpDetailActivity.class).getSerializableExtra("ip")).getId());
        row(series, 0).performClick();
        // A series tile opens its product list with type 1 and brandId "9".
        Intent byseries = opened(menu, ProductListActivity.class);
        assertEquals(1, byseries.getIntExtra("type", -1));
        assertEquals("9", byseries.getStringExtra("brandId"));
    }

    @Test
    public void ipDetailShowsTopItemsAndSeriesGridOpeningProducts() {
        Activity host = start(Activity.class);
        IpEntity ip = new IpEntity();
        ip.setId("1");
        ip.setName("莫莉");
        IpDetailActivity.startIpDetail(host, ip);
        IpDetailActivity detail = startNext(host);
        RecyclerView list = detail.findViewById(R.id.rv_product_detail);
        // 5 rows: row 0 is the banner of top items, rows 1 and 3 carry series names, and row 4 is
        // a series grid.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("莫莉星座系列", text(row(list, 1), R.id.tv_series_name));
        assertEquals("莫莉甜品系列", text(row(list, 3), R.id.tv_series_name));
        // The row is bound once first, so the payload change below rebinds a holder that already
        // has its decoration.
        row(list, 4);
        // Bound again, the series grid keeps a single spacing.
        list.getAdapter().notifyItemChanged(4, "rebind");
        RecyclerView grid = row(list, 4).findViewById(R.id.rv_series_list);
        assertEquals(1, grid.getItemDecorationCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid's second tile opens item "5".
        row(grid, 1).performClick();
        assertEquals("5", opened(detail, ProductDetailActivity2.class).getStringExtra("itemId"));

        BannerView<ProductDetailEntity> banner = row(list, 0).findViewById(R.id.bv_product_img_header);
        List<ProductDetailEntity> top = banner.getDatas();
        assertEquals(5, top.size());
        layout(banner);
        View page = null;
        // The banner's pages are matched by product name, not by child index. If none matches,
        // page stays null and the click throws.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (top.get(0).getName().equals(text(banner.getChildAt(i), R.id.tv_product_name))) {
                page = banner.getChildAt(i);
            }
        }
        page.performClick();
        assertEquals(top.get(0).getId(), opened(detail, ProductDetailActivity2.class).getStringExtra("itemId"));
    }

    @Test
    public void ipsGroupUnderPinyinInitialsAndTheJumpSkipsOnlyPresentGroups() {
        // Five IPs in input order, with empty hot and latest lists.
        SearchCategrayResp resp = new Gson().fromJson("{\"hotIpList\":[],\"latestSeriesList\":[],\"allIpList\":["
                + "{\"id\":\"1\",\"name\":\"莫莉\"},{\"id\":\"2\",\"name\":\"毛球\"},{\"id\":\"3\",\"name\":\"安安\"},"
                + "{\"id\":\"4\",\"name\":\"labubu\"},{\"id\":\"5\",\"name\":\"布丁\"}]}", SearchCategrayResp.class);
        SearchAdapter2 adapter = new SearchAdapter2(RuntimeEnvironment.getApplication());
        adapter.setSearchData(resp);
        List<Object> rows = adapter.getDatas();
        // One leading row plus the 5 IPs. They sort by initial to A, B, L, M, M, and "+" marks the
        // first of each letter. The two M names keep their input order, and the lower-case Latin
        // name still files under L.
        assertEquals(6, rows.size());
        String order = "";
        for (Object o : rows.subList(1, 6)) {
            IpEntity ip = (IpEntity) o;
            order += ip.getFirstChar() + ip.getName() + (ip.isCateFrist() ? "+ " : " ");
        }
        assertEquals("A安安+ B布丁+ Llabubu+ M莫莉+ M毛球 ", order);

        final List<Integer> jumps = new ArrayList<>();
        // The overridden scroll records the requested position and does not move anything, so the
        // test sees each jump skipIpIndex makes.
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                jumps.add(position);
            }
        };
        // M's first row is at 4 (leading row 0, then A, B, L). No IP starts with Z, so that call
        // records nothing, leaving one jump.
        adapter.skipIpIndex(manager, 'M');
        adapter.skipIpIndex(manager, 'Z');
        assertEquals(1, jumps.size());
        assertEquals(4, (int) jumps.get(0));

        // An answer without a hot list has no hot group.
        adapter.setSearchData(new Gson().fromJson("{\"allIpList\":[{\"id\":\"1\",\"name\":\"莫莉\"}]}",
                SearchCategrayResp.class));
        // With no hot list the adapter still gives one leading row plus the single IP.
        assertEquals(2, adapter.getDatas().size());
    }

    /** Touches the letter bar on the given letter's slot. */
    private static void touchLetter(View bar, char letter, int action) {
        // The bar has 27 equal slots, A to Z and then #, and y is the centre of the letter's slot.
        // For L (index 11) on a 540px bar: 11.5 * 540 / 27 = 230px.
        int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
        float y = (index + 0.5f) * bar.getHeight() / 27f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() / 2f, y, 0));
    }
}
