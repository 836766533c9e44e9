package com.alrilix.android.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.R;
import com.alrilix.android.ui.splash.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeTabWithServerItems() {
        SplashActivity splash = start(SplashActivity.class);
        await(splash::isFinishing);
        MenuActivity menu = startNext(splash);
        RecyclerView list = menu.findViewById(R.id.rv_home);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
    }
}
