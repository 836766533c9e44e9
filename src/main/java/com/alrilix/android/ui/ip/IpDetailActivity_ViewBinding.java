/*
 * Binds the IP detail screen's refresh layout and product list to the activity's fields by id, and
 * releases those fields again on unbind.
 */
package com.alrilix.android.ui.ip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Desc: ip 详情
 */
public class IpDetailActivity_ViewBinding implements Unbinder {
    private IpDetailActivity target;


    /**
     * Looks the ids up from the window's decor view, so the activity's layout must be set before
     * this runs.
     */
    public IpDetailActivity_ViewBinding(IpDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IpDetailActivity_ViewBinding(IpDetailActivity target, View source) {
        this.target = target;
        // The quoted field name appears in the error raised when the id is missing or belongs to a
        // view of another type.
        target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
        target.rv_product_detail = Utils.findRequiredViewAsType(source, R.id.rv_product_detail, "field 'rv_product_detail'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        IpDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than null the fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_lay = null;
        target.rv_product_detail = null;
    }
}
