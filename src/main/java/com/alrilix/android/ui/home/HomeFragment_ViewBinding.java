/*
 * Connects HomeFragment's annotated view fields to views under a given root and clears them again.
 * Each field is looked up by id and cast to its declared type; unbind nulls all four fields and
 * may run only once.
 */
package com.alrilix.android.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Unlike an activity binding there is no decor-view constructor; the caller supplies the
     * fragment's root view.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
        target.rl_header_container = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rl_header_container'", RelativeLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_lay = null;
        target.rl_header_container = null;
        target.ll_search = null;
        target.rv_home = null;
    }
}
