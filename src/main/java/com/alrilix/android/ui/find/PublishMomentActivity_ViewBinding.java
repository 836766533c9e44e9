/*
 * Connects PublishMomentActivity's annotated view fields to views in its layout and clears them
 * again. Each field is looked up by id and cast to its declared type. unbind sets every bound
 * field back to null and may run only once.
 */
package com.alrilix.android.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.cydanix.baselibrary.util.gridview.GridImageView;

public class PublishMomentActivity_ViewBinding implements Unbinder {
    private PublishMomentActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public PublishMomentActivity_ViewBinding(PublishMomentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails when an id is missing or has the wrong type; the field name
     * string is used in that failure message.
     */
    public PublishMomentActivity_ViewBinding(PublishMomentActivity target, View source) {
        this.target = target;

        target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
        target.tv_brand_tag = Utils.findRequiredViewAsType(source, R.id.tv_brand_tag, "field 'tv_brand_tag'", TextView.class);
        target.tv_publish_auth = Utils.findRequiredViewAsType(source, R.id.tv_publish_auth, "field 'tv_publish_auth'", TextView.class);
        target.et_publish_content = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'et_publish_content'", EditText.class);
        target.tv_str_count = Utils.findRequiredViewAsType(source, R.id.tv_str_count, "field 'tv_str_count'", TextView.class);
        target.giv_imgs = Utils.findRequiredViewAsType(source, R.id.giv_imgs, "field 'giv_imgs'", GridImageView.class);
    }

    @Override
    public void unbind() {
        PublishMomentActivity target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_series_name = null;
        target.tv_brand_tag = null;
        target.tv_publish_auth = null;
        target.et_publish_content = null;
        target.tv_str_count = null;
        target.giv_imgs = null;
    }
}
