package com.alrilix.android.moment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the moment tests share: their user, the moments it publishes for a test (newest, so first
 * in the feed; deleted afterwards, so the seed data other tests read stays as it was), and the
 * screens they drive.
 */
public abstract class MomentBase extends AppTest {
    static final String ME = "13977700801";
    /** The item the test moments are published on. */
    static final int ITEM = 2;

    final List<Integer> published = new ArrayList<>();
    MenuActivity menu;
    RecyclerView feed;

    @After
    public void deletePublished() {
        if (!published.isEmpty()) {
            login(ME);
            for (int id : published) {
                call(true, ConstantConfig.url_find_moment_del, "momentId", id);
            }
        }
    }

    // ---- server calls made as the logged-in user, to set up data ----

    static JsonObject call(boolean post, String url, Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        Answer<JsonElement> answer = new Answer<JsonElement>() {
        };
        if (post) {
            HttpUtil.getInstance().postReq(url, map, answer);
        } else {
            HttpUtil.getInstance().getReq(url, map, answer);
        }
        await(() -> answer.done);
        assertNull(answer.error, answer.error);
        return answer.data.isJsonObject() ? answer.data.getAsJsonObject() : null;
    }

    int publish(String content) {
        int id = call(true, ConstantConfig.url_publish_moment, "itemId", ITEM, "content", content).get("id").getAsInt();
        published.add(id);
        return id;
    }

    static int comment(int momentId, String text) {
        return call(true, ConstantConfig.url_moment_comment, "momentId", momentId, "comment", text)
                .getAsJsonObject("comment").get("id").getAsInt();
    }

    static int reply(int targetId, String text) {
        return call(true, ConstantConfig.url_moment_comment_replay, "targetId", targetId, "comment", text)
                .getAsJsonObject("comment").get("id").getAsInt();
    }

    // ---- the screens ----

    /** Opens the moments tab from the bottom bar and waits for the first page. */
    void openFeed() {
        menu = start(MenuActivity.class);
        menu.findViewById(R.id.item_bottom_tab_find).performClick();
        await(() -> (feed = menu.findViewById(R.id.rv_find)) != null && feed.getAdapter().getItemCount() > 0);
    }

    @SuppressWarnings("unchecked")
    List<MomentEntity> moments() {
        return ((RvBaseAdapter<MomentEntity>) feed.getAdapter()).getDatas();
    }

    /** The list row at this adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The showing dialog that holds this view. */
    static Dialog dialogWith(int id) {
        await(() -> shownWith(id) != null);
        return shownWith(id);
    }

    /** The showing dialog that holds this view, or null. */
    static Dialog shownWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Scrolls the list to its end and pulls up, as a user asks for the next page. */
    static void loadMore(SmartRefreshLayout layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A footer still closing from the last load (200 + 500 ms after its answer) takes no pull.
        for (int i = 0; i < 3; i++) {
            settle();
        }
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 1000);
        }
        settle();
        pull(layout, -400);
    }

    /** Taps a view of a showing dialog. */
    static void tap(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    /** Types the text into the showing comment input, sends it and waits for the input to close. */
    static void send(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.emojiEt)).append(text);
        tap(input, R.id.mainEmojiAdd);
        await(() -> !input.isShowing());
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a product's page from the menu, as its list rows do. */
    ProductDetailActivity2 openProduct(int itemId) {
        if (menu == null) {
            menu = start(MenuActivity.class);
        }
        ProductDetailActivity2.startProductDetail(menu, String.valueOf(itemId));
        return startNext(menu);
    }

    static int indexOf(RecyclerView list, int momentId) {
        List<Object> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof MomentEntity && ((MomentEntity) rows.get(i)).getId() == momentId) {
                return i;
            }
        }
        return -1;
    }
}
