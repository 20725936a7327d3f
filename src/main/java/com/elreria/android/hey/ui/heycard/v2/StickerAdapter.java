/*
 * Shows one thumbnail item per sticker plus one trailing "more" item, so getItemCount is
 * stickers.size() + 1. Each sticker item stores its thumbnail URL as the item view's tag, and
 * onViewRecycled reads that tag back to load the image into the thumbnail again. Clicks go from
 * the item view through a StickerItemClickListener to the OnItemClickListener given to
 * setItemListener.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    private Context context;
    private List<HeySticker> stickers;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        bindHolder((StickerViewHolder) s, i);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onHolderRecycled((StickerViewHolder) holder);
    }

    public StickerAdapter(Context context, List<HeySticker> stickers) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.stickers = stickers;
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bottom_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * The trailing item has a null tag, so only sticker items get their thumbnail loaded again
     * here.
     */
    public void onHolderRecycled(StickerViewHolder holder) {
        super.onViewRecycled(holder);
        super.onViewRecycled(holder);
        if (holder.itemView.getTag() != null) {
            String tag = (String) holder.itemView.getTag();
            holder.thumbnailView.loadImage(tag,null,null,false);
        }
    }

    public void bindHolder(final StickerViewHolder holder, final int position) {
        // Any position at or past stickers.size() is the trailing item. Its tag is cleared so
        // recycling it reloads nothing.
        if (position >= stickers.size()) {
            holder.thumbnailView.setImageBitmap(null);
            holder.filterContainer.setBackgroundResource(R.drawable.more_bg);
            holder.itemView.setTag(null);
        } else {
            HeySticker sticker = stickers.get(position);
            // The background is set on filterContainer, which holds the thumbnail, and restored
            // from the copy captured in the holder.
            holder.filterContainer.setBackgroundDrawable(holder.defaultBackground);
             holder.thumbnailView.loadImage("http://res.example" + sticker.getThumbnail(),null,null,false);
            // The tag must match the URL just loaded, because onHolderRecycled loads whatever this
            // tag holds.
            holder.itemView.setTag("http://res.example" + sticker.getThumbnail());
        }

        // The click handler is attached only if a listener is already set when the item binds.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new StickerItemClickListener(this, holder, position));
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra count is the trailing "more" item.
        return stickers.size() + 1;
    }

    /**
     * Valid only below stickers.size(); the trailing position has no sticker.
     */
    public HeySticker getSticker(int position) {
        return stickers.get(position);
    }

    OnItemClickListener itemClickListener;

    public void setItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView thumbnailView;

        RelativeLayout filterContainer;

        Drawable defaultBackground;

        ProgressBar loadingBar;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (SelectableRoundedImageView) itemView.findViewById(R.id.thumbnailImg);
            filterContainer = (RelativeLayout) itemView.findViewById(R.id.small_filter_container);
            // Captured before bindHolder changes it, so the sticker branch can restore it.
            defaultBackground = filterContainer.getBackground();
            loadingBar = (ProgressBar) itemView.findViewById(R.id.loadingTip);
            thumbnailView.setCornerRadiiDP(5, 5, 5, 5);
        }
    }

}
