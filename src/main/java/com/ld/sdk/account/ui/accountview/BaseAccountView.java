/*
 * Base type for user-center pages. It also offers a shared helper that binds two-line rows to a
 * ListView and switches an empty-state view on or off.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A page of the user center: the popup shows its title and calls resetView when it comes back on top. */
public abstract class BaseAccountView extends FrameLayout {
    public BaseAccountView(Context context) {
        super(context);
    }

    public abstract String getTitle();

    public abstract void resetView();

    /** Two-line rows (title, detail) in the list, or the empty view when there are none. */
    static void showRows(ListView list, View empty, List<String[]> rows) {
        List<Map<String, String>> data = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            // The keys t and d are mapped below to text1 and text2 of the platform's two-line
            // item, so the two key and id arrays must stay in the same order.
            map.put("t", row[0]);
            map.put("d", row[1]);
            data.add(map);
        }
        // A new adapter is built on every call, so the list always shows exactly the rows passed
        // in.
        list.setAdapter(new SimpleAdapter(list.getContext(), data, android.R.layout.simple_list_item_2,
                new String[]{"t", "d"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view is
        // showing.
        list.setVisibility(rows.isEmpty() ? INVISIBLE : VISIBLE);
        empty.setVisibility(rows.isEmpty() ? VISIBLE : INVISIBLE);
    }
}
