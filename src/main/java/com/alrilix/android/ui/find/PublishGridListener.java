/*
 * Supplies the cell layout and the binding for an image grid whose items are image paths or URLs
 * as plain strings. convert has two modes: the add cell hides the close button, mask and edit
 * label, shows the add icon and calls addImg on click; an image cell shows the close button, sends
 * close taps to del(position) and edit-label taps to changeImg(position), and loads the item
 * through GlideImageLoadUtils. getImgUrl treats each item as its own URL.
 */
package com.alrilix.android.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilix.android.R;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.gridview.BaseGridListener;

public class PublishGridListener implements BaseGridListener<String> {


    @Override
    public int getItemLayout() {
        return R.layout.item_publish_image_view;
    }

    @Override
    public void convert(RvBaseHolder holder, String item, int position, boolean isAdd) {
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        ImageView iv_close = holder.getView(R.id.iv_close);
        View mask_view = holder.getView(R.id.mask_view);
        TextView tv_photo_edit = holder.getView(R.id.tv_photo_edit);

        if(isAdd){
            iv_close.setVisibility(View.GONE);
            mask_view.setVisibility(View.GONE);
            tv_photo_edit.setVisibility(View.GONE);
            iv_photo.setImageResource(R.mipmap.ico_add);
            // A plain OnClickListener, unlike the others here, so repeated quick taps on the add
            // cell are not filtered.
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        }else{
            iv_close.setVisibility(View.VISIBLE);
            iv_photo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                }
            });
            iv_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // position is captured when the cell is bound, so it is the index the item had
                    // at that moment.
                    del(position);
                }
            });
            tv_photo_edit.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeImg(position);
                }
            });
            GlideImageLoadUtils.loadImage(iv_photo, item);
        }
    }

    @Override
    public String getImgUrl(String entity) {
        return entity;
    }


    @Override
    public void addImg() {

    }

    @Override
    public void clickSpace() {

    }

     public void del(int position) {

    }

    public void changeImg(int position){

    }


}
