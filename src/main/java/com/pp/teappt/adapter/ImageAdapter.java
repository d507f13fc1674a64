/*
 * Binds each URL of the list to item_image and loads it with Glide.
 */
package com.pp.teappt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pp.teappt.R;

import java.util.List;

/** One preview image a row, from its URL. */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> list) {
        super(R.layout.item_image, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        // The item itself is the URL; Glide loads it into the row's image view, replacing any load
        // still pending for that view.
        Glide.with(holder.itemView).load(url).into((ImageView) holder.getView(R.id.image));
    }
}
