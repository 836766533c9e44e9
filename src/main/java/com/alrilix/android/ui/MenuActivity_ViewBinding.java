/*
 * Connects MenuActivity's two annotated views by finding them by id and writing them straight into
 * its public fields, then clears those fields in unbind. The single-argument constructor searches
 * the activity window's decor view. findRequiredViewAsType fails when a view is missing or has the
 * wrong type, so a layout without these ids fails at bind time.
 */
package com.alrilix.android.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MenuActivity_ViewBinding implements Unbinder {
    private MenuActivity target;

    public MenuActivity_ViewBinding(MenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        this.target = target;

        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_layout = null;
        target.bottomNavigationView = null;
    }
}
