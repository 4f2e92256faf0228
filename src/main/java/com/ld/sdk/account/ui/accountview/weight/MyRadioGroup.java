/*
 * Horizontal tab strip. setTitleData replaces the tabs with one equal-width text per title and
 * stores the listener. Every tap goes to setSelect, which recolours the tabs and reports the
 * chosen title.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of tab titles; selecting one (tap or setSelect) tells the listener its title. */
public class MyRadioGroup extends LinearLayout {
    private String[] titles;
    private RBOnClickListener listener;

    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitleData(String[] titles, RBOnClickListener listener) {
        this.titles = titles;
        this.listener = listener;
        // The old tabs are removed first so a second call does not add new tabs after them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSelect(int index) {
        // Indexes out of range, and calls made before setTitleData, are ignored; index 3 with
        // three titles, for example, does nothing.
        if (titles == null || index < 0 || index >= titles.length) return;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#FFB31A") : Color.parseColor("#666666"));
        }
        // Fires even when the tab was already selected, so calling setSelect also triggers a
        // reload.
        if (listener != null) listener.listener(titles[index]);
    }
}
