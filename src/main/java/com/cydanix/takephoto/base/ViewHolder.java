/*
 * Caches the child views of one root view by id, so repeated lookups skip findViewById. It also
 * offers setters that find a view and set its text, text color, click listener or background.
 * Instances are made only through create. Every setter goes through getView, which stores the
 * first lookup result.
 */
package com.cydanix.takephoto.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View convertView){
            this.convertView = convertView;
            views = new SparseArray<View>();
        }

        public static ViewHolder create(View convertView){
            return new ViewHolder(convertView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId){
            View view = views.get(viewId);
            // A missing id stores null, so the next call for that id searches the view tree again.
            if (view == null){
                view = convertView.findViewById(viewId);
                views.put(viewId,view);
            }
            // The cast is unchecked, so a wrong target type fails with ClassCastException where
            // the caller assigns the result.
            return (T)view;
        }

        public View getConvertView(){
            return convertView;
        }

        public void setText(int viewId,String text){
            TextView tv = getView(viewId);
            tv.setText(text);
        }

        /**
         * strId is a string resource id, which TextView resolves itself.
         */
        public void setText(int viewId,int strId){
            TextView tv = getView(viewId);
            tv.setText(strId);
        }
    /**
     * setTextColor treats the value as a color int, so a color resource id must be resolved before
     * it is passed in.
     */
    public void setTextColor(int viewId,int colorId){
        TextView tv = getView(viewId);
        tv.setTextColor(colorId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View v = getView(viewId);
        v.setOnClickListener(listener);
    }

    public void setBackgroundResource(int viewId, int resId){
        View v = getView(viewId);
        v.setBackgroundResource(resId);
    }

    /**
     * As with setTextColor, colorId is applied directly as a color value.
     */
    public void setBackgroundColor(int viewId, int colorId){
        View v = getView(viewId);
        v.setBackgroundColor(colorId);
    }

}
