/*
 * Binds the search screen's header widget and result list to the activity's fields by view id, and
 * clears those fields again on unbind.
 */
package com.alrilix.android.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.alrilix.android.widget.SearchHeaderView;

/**
 * Desc: 搜索
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;


    /**
     * Looks the ids up from the window's decor view, so the activity's layout must already be set
     * when this runs.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.shv_search = Utils.findRequiredViewAsType(source, R.id.shv_search, "field 'shv_search'", SearchHeaderView.class);
        target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shv_search = null;
        target.rv_search_result = null;
    }
}
