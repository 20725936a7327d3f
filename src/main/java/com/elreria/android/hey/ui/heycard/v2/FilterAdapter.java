/*
 * RecyclerView adapter for the horizontal filter strip. Each of the first filterNames.size()
 * positions shows the shared source bitmap in a small GPUImageView with that name's filter
 * applied. One extra trailing position is a 'more' tile, with the image hidden and a different
 * background. createFilter turns a name into a filter: a plain GPUImageFilter for "yuantu", class
 * e for "heibai", and FilterLoader for anything else, such as the '<id>.acv' file names
 * HeyCardProcessActivity adds. Clicks pass through FilterClickListener to itemListener, which must
 * be set before rows are bound to take effect.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.FilterLoader;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends RecyclerView.Adapter
{
    /**
     * Package-visible so FilterClickListener can call it; while it is null, bindHolder attaches no
     * click listener to a row.
     */
    OnItemClickListener itemListener;
    private Context context;
    private LayoutInflater inflater;
    private List<String> filterNames;
    private final Bitmap sourceBitmap;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((FilterViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        onHolderRecycled((FilterViewHolder) holder);
    }

    public FilterAdapter(Context context, List<String> filterNames, Bitmap sourceBitmap)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.filterNames = filterNames;
        this.sourceBitmap = sourceBitmap;
    }

    public void onHolderRecycled(FilterViewHolder holder)
    {
        super.onViewRecycled(holder);
        // The tag holds the filter name that bindHolder stored. A tagged holder gets its filter
        // rebuilt from that name, while an untagged holder only gets the source image back.
        if (holder.itemView.getTag() != null)
        {
            holder.filterImage.getGPUImage().b();
            holder.filterImage.setImage(sourceBitmap);
            String filterName = (String) holder.itemView.getTag();
            holder.filterImage.setFilter(createFilter(filterName));
        }
        else
        {
            holder.filterImage.setImage(sourceBitmap);
        }
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View convertView = inflater.inflate(R.layout.item_bottom_filter, parent, false);
        return new FilterViewHolder(convertView);
    }

    public void bindHolder(FilterViewHolder holder, int position)
    {
        // Positions at or past filterNames.size() form the trailing 'more' tile; with 3 names,
        // getItemCount is 4 and position 3 lands here.
        if (position >= filterNames.size())
        {
            holder.filterImage.setVisibility(View.GONE);
            holder.filterContainer.setBackgroundResource(R.drawable.more_bg);
        }
        else
        {
            String filterName = filterNames.get(position);
            holder.filterImage.setVisibility(View.VISIBLE);
            // Restores the background captured in FilterViewHolder, because a recycled holder may
            // still carry more_bg from a 'more' binding.
            holder.filterContainer.setBackgroundDrawable(holder.defaultBackground);
            holder.filterImage.setImage(sourceBitmap);
            holder.filterImage.setFilter(createFilter(filterName));
            holder.itemView.setTag(filterName);
        }

        if (itemListener != null)
        {
            // The position is fixed at bind time, so FilterClickListener reports the index this
            // holder had when it was bound.
            holder.itemView.setOnClickListener(new FilterClickListener(this, holder, position));
        }
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getItemCount()
    {
        // The extra one is the 'more' tile drawn by bindHolder.
        return filterNames.size() + 1;
    }

    public GPUImageFilter getFilterAt(int position)
    {
        // Builds a new filter instance on every call; no filter is cached per position.
        return createFilter(filterNames.get(position));
    }

    private GPUImageFilter createFilter(String name)
    {
        GPUImageFilter filter;
        if ("yuantu".equals(name))
        {
            filter = new GPUImageFilter();
        }
        else if ("heibai".equals(name))
        {
            filter = new jp.co.cyberagent.android.gpuimage.e();
        }
        else
        {
            filter = FilterLoader.loadFilter(context, name);
        }
        return filter;
    }

    public void setItemListener(OnItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout filterContainer;

        SelectableRoundedImageView thumbnail;

        GPUImageView filterImage;

        Drawable defaultBackground;

        public FilterViewHolder(View itemView)
        {
            super(itemView);
            filterImage = (GPUImageView) itemView.findViewById(R.id.small_filter);
            filterContainer = (FrameLayout) itemView.findViewById(R.id.small_filter_container);
            // Kept so bindHolder can switch a holder back after the more_bg background was
            // applied.
            defaultBackground = filterContainer.getBackground();

            thumbnail = (SelectableRoundedImageView) itemView.findViewById(R.id.thumbnailImg);
            thumbnail.setCornerRadii(5f, 5f, 5f, 5f);
        }
    }
}
