// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: the list shared by the list popups,
// an optional title over a vertical list of texts. A tap reports the row to the listener and
// dismisses the popup. A bound item layout must hold a TextView with the id tv_text, as in XPopup.
package com.lxj.xpopup.impl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;

class ListContent {

    private ListContent() {
    }

    static View create(final BasePopupView popup, CharSequence title, final String[] data, final int[] iconIds,
                       final int itemLayoutId, final OnSelectListener listener) {
        LinearLayout root = new LinearLayout(popup.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createText(root);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        VerticalRecyclerView list = new VerticalRecyclerView(popup.getContext());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = itemLayoutId != 0 ? LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false) : createText(parent);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView text = itemLayoutId != 0 ? (TextView) holder.itemView.findViewById(R.id.tv_text) : (TextView) holder.itemView;
                text.setText(data[position]);
                if (iconIds != null && position < iconIds.length) {
                    // Draws the icon as a left compound drawable of the text view, where XPopup
                    // shows a list item's icon in a separate ImageView of the item.
                    text.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (listener != null) listener.onSelect(index, data[index]);
                        // Dismisses after every tap, where XPopup dismisses the list popup after a
                        // selection only while its autoDismiss option is on.
                        popup.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.length;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView createText(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(Color.parseColor("#333333"));
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
