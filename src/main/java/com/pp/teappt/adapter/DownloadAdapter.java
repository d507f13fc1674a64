/*
 * Binds each DownloadEntity to item_download, setting its title text and loading its imgPath into
 * the image view with Glide.
 */
package com.pp.teappt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pp.teappt.R;
import com.pp.teappt.entity.DownloadEntity;

import java.util.List;

/** A card per saved download: its image and title. */
public class DownloadAdapter extends BaseQuickAdapter<DownloadEntity, BaseViewHolder> {

    public DownloadAdapter(List<DownloadEntity> list) {
        super(R.layout.item_download, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DownloadEntity item) {
        holder.setText(R.id.title, item.getTitle());
        // Glide is tied to the row's view, so a recycled row's pending load is replaced by the new
        // one.
        Glide.with(holder.itemView).load(item.getImgPath()).into((ImageView) holder.getView(R.id.image));
    }
}
