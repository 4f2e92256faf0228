/*
 * Adapter that turns a list of drawable resource ids into ImageViews for a grid, creating them
 * from the owner dialog's context.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/** One privilege image (a drawable id) per grid cell. */
class VipPrivilegeAdapter extends BaseAdapter {
    final VipNoticeDialog owner;
    final List<Integer> images;

    VipPrivilegeAdapter(VipNoticeDialog owner, List<Integer> images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, since the images carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused when it is already an ImageView, so scrolling creates no new
        // views. Otherwise a new one is made from the owner's context.
        ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(owner.context);
        // Lets the image keep its aspect ratio inside the cell's width.
        image.setAdjustViewBounds(true);
        image.setImageResource(images.get(position));
        return image;
    }
}
