/*
 * Shows one thumbnail item per font plus one trailing "more" item, so getItemCount is fonts.size()
 * + 1 and bindHolder draws the extra position with the more_bg background and no image. Clicks go
 * from the item view through a FontItemClickListener to the OnItemClickListener given to
 * setItemListener.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    private Context context;
    private List<HeyFont> fonts;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        bindHolder((FontViewHolder) s, i);
    }

    public FontAdapter(Context context, List<HeyFont> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bottom_tag, parent, false);
        return new FontViewHolder(view);
    }

    public void bindHolder(FontViewHolder holder, int position) {
        // Any position at or past fonts.size() is the trailing item: with 3 fonts, position 3. Its
        // bitmap is cleared because a recycled holder may still show a font thumbnail.
        if (position >= fonts.size()) {
            holder.thumbnailView.setImageBitmap(null);
            holder.thumbnailView.setBackgroundResource(R.drawable.more_bg);
        } else {
            HeyFont font = fonts.get(position);
            // Puts back the background captured in the holder, since a recycled holder may still
            // carry more_bg from the trailing item.
            holder.thumbnailView.setBackgroundDrawable(holder.defaultBackground);
            holder.thumbnailView.loadImage("http://res.example" + font.getThumbnail(),null,null,false);
        }
        // The click handler is attached only if a listener is already set when the item binds, so
        // setItemListener has to come before binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new FontItemClickListener(this,holder,position));
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra count is the trailing "more" item.
        return fonts.size() + 1;
    }

    /**
     * Valid only below fonts.size(); the trailing position has no font.
     */
    public HeyFont getFont(int position) {
        return fonts.get(position);
    }

    OnItemClickListener itemClickListener;
    public void setItemListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        SelectableRoundedImageView thumbnailView;
        /**
         * Read from the inflated layout before bindHolder changes anything, so bindHolder can
         * restore it.
         */
        Drawable defaultBackground;
        public FontViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            thumbnailView = (SelectableRoundedImageView) itemView.findViewById(R.id.thumbnailImg);
            thumbnailView.setCornerRadiiDP(5,5,5,5);
            defaultBackground = thumbnailView.getBackground();
        }
    }
}
