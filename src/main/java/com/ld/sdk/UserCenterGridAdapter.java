/*
 * Adapter that builds one centred TextView per name and colours the selected position. The popup
 * changes the selection through setSelectedPosition, which notifies the grid to rebind.
 * refreshState can also re-mark the cells on screen without a rebind.
 */
package com.ld.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/** Cells of the user center's grids (page names); the selected cell is highlighted. */
class UserCenterGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    /**
     * -1 matches no position, so no cell is highlighted until a selection is set.
     */
    private int selected = -1;

    UserCenterGridAdapter(Context context, String... names) {
        this.context = context;
        this.names = names;
    }

    void setSelectedPosition(int position) {
        selected = position;
        // notifyDataSetChanged makes the grid call getView again, and getView re-applies mark to
        // every visible cell.
        notifyDataSetChanged();
    }

    /** Rebinds the cells on screen. */
    void refresh(GridView grid) {
        grid.invalidateViews();
    }

    /** Re-applies the selection to the cells on screen. */
    void refreshState(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only visible rows have children, so child i shows position firstVisiblePosition + i.
            // For example, with the first visible position at 3, child 0 is position 3.
            mark((TextView) grid.getChildAt(i), grid.getFirstVisiblePosition() + i);
        }
    }

    private void mark(TextView cell, int position) {
        cell.setSelected(position == selected);
        // The selected state and the text colour are set together, so each cell is always in one
        // consistent state.
        cell.setTextColor(position == selected ? Color.parseColor("#FFB31A") : Color.parseColor("#333333"));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Gravity, padding, text and selection
        // are all set again, so nothing from the previous cell remains.
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setText(names[position]);
        mark(cell, position);
        return cell;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the names carry no other key.
        return position;
    }
}
