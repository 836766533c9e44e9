package com.alrilix.android.ui;

import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.R;
import com.alrilix.android.ui.find.MomentFragment;
import com.alrilix.android.ui.home.HomeFragment;
import com.alrilix.android.ui.ip.IpSearchFragment;
import com.alrilix.android.ui.mine.MineFragment;
import com.alrilix.android.ui.splash.SplashActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeTabWithServerItems() {
        SplashActivity splash = start(SplashActivity.class);
        await(splash::isFinishing);
        MenuActivity menu = startNext(splash);
        RecyclerView list = menu.findViewById(R.id.rv_home);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
    }

    @Test
    public void splashOpensTheMenuOnceAndNotAfterBack() throws Exception {
        // Back during the ad's countdown: its end opens no menu.
        SplashActivity splash = start(SplashActivity.class);
        await(() -> splash.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A video ad (start type 2) that ends before its countdown: the menu opens once.
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(SERVER);
        field = store.getClass().getDeclaredField("d");
        field.setAccessible(true);
        Object data = field.get(store);
        field = data.getClass().getDeclaredField("startup");
        field.setAccessible(true);
        Object startup = field.get(data);
        Field startType = startup.getClass().getDeclaredField("startType");
        startType.setAccessible(true);
        startType.setInt(startup, 2);
        try {
            SplashActivity video = start(SplashActivity.class);
            VideoView view = video.findViewById(R.id.vv_videoView);
            await(() -> view.getVisibility() == View.VISIBLE);
            shadowOf(view).getOnCompletionListener().onCompletion(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNotNull(shadowOf(video).getNextStartedActivity());
            assertNull(shadowOf(video).getNextStartedActivity());
        } finally {
            startType.setInt(startup, 1);
        }
    }

    @Test
    public void eachTabOpensItsFragmentFilledFromServer() {
        MenuActivity menu = start(MenuActivity.class);
        assertShown(menu, HomeFragment.class, R.id.rv_home);
        menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_find);
        assertShown(menu, MomentFragment.class, R.id.rv_find);
        menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_ip);
        assertShown(menu, IpSearchFragment.class, R.id.rv_search_result);
        menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_mine);
        Fragment mine = visibleFragment(menu);
        assertTrue(mine instanceof MineFragment);
        // Logged out, the mine tab shows its login entry.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_no_login).getVisibility());
    }

    private static void assertShown(MenuActivity menu, Class<? extends Fragment> type, int listId) {
        Fragment fragment = visibleFragment(menu);
        assertTrue(type.isInstance(fragment));
        RecyclerView list = fragment.getView().findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    private static Fragment visibleFragment(MenuActivity menu) {
        settle();
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
