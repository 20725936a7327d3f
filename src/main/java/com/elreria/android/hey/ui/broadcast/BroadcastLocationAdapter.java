/*
 * Feeds a ListView that shows one author header row followed by the broadcasts. Position 0 is the
 * header and position p > 0 shows broadcasts.get(p - 1), so every broadcast index is shifted by
 * one. Three view types (header 2, rich 1, text 0) let the ListView recycle views per type, and
 * each row's holder is read back from the view tag. Row buttons get listeners that play a pop
 * spring and forward the row's position to itemListener. updateItem swaps one broadcast and
 * rebinds only that row's visible view.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyMedia;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ViewUtils;
import com.facebook.rebound.Spring;

import java.util.List;

public class BroadcastLocationAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Stays null until setItemListener; every click listener checks for null and then does
     * nothing.
     */
    OnBroadcastItemClickListener itemListener = null;
    /**
     * Held by reference, so items added to the caller's list show up after notifyDataSetChanged.
     */
    List<HeyBroadcastInfo> broadcasts;
    /**
     * Source for the header row and for the address and coordinates that LocationClickListener
     * opens.
     */
    DefaultAuthorResult authorResult;

    /**
     * Used only by refreshItem; without it updateItem changes the data but no view.
     */
    private ListView listView;


    public void setBroadcasts(List<HeyBroadcastInfo> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setItemListener(OnBroadcastItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Takes an adapter position, so position 3 replaces broadcasts index 2.
     */
    public void updateItem(HeyBroadcastInfo info, int position) {
        broadcasts.set(position - 1, info);
        refreshItem(position);
    }

    /**
     * getChildAt counts only visible children, so the first visible position is subtracted: with
     * first visible 5, position 7 is child 2. For an off-screen row getChildAt returns null, a new
     * view is inflated and bound, and that view is discarded.
     */
    private void refreshItem(int position) {
        if (listView != null) {
            int visiblePosition = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(position - visiblePosition);
            bindBroadcastItem(position, view);
        }
    }

    @Override
    public int getCount() {
        // The extra row is the header, so an empty list still yields a count of 1 and shows the
        // header alone.
        return broadcasts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getBroadcast(position);
    }

    /**
     * Returns null for the header and whenever the list is empty; callers that use the result must
     * not pass position 0.
     */
    public HeyBroadcastInfo getBroadcast(int position) {
        if (broadcasts.size() == 0) {
            return null;
        }
        if (position == 0) {
            return null;
        }
        return broadcasts.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    BroadcastLocationAdapter(Activity context, List<HeyBroadcastInfo> broadcasts, DefaultAuthorResult authorResult) {
        this.context = context;
        this.broadcasts = broadcasts;
        this.authorResult = authorResult;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns (0, 1 and 2) so the ListView
        // keeps a separate recycle pool for each.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is type 2. A broadcast with type > 0 gives 1 and otherwise 0, and
        // bindBroadcastItem compares that value with HeyBroadcastInfo.TYPE_TEXT to pick the
        // layout.
        if (position == 0) {
            return 2;
        } else {
            HeyBroadcastInfo info = getBroadcast(position);
            return info.getType() > 0 ? 1 : 0;
        }
    }

    /**
     * A recycled header view must carry its AuthorHeaderHolder as its tag. Authors are redrawn and
     * a new click listener is attached on every bind.
     */
    private View bindHeaderView(View view) {
        AuthorHeaderHolder authorHeaderHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_broadcast_location, null);
            authorHeaderHolder = new AuthorHeaderHolder(view);
        } else {
            authorHeaderHolder = (AuthorHeaderHolder) view.getTag();
        }
        authorHeaderHolder.showAuthors(authorResult);
        authorHeaderHolder.multiImageLayout.setClickable(true);
        authorHeaderHolder.multiImageLayout.setOnClickListener(new LocationClickListener(this));
        return view;
    }

    /**
     * Shared by getView and refreshItem. The recycled view's type always matches the row's type,
     * which makes the tag casts below hold.
     */
    private View bindBroadcastItem(int position, View view) {
        TextBroadcastViewHolder holder2 = null;
        BroadcastViewHolder holder = null;
        //头部视图绑定
        if (position == 0) {
            view = bindHeaderView(view);
        } else {
            HeyBroadcastInfo info = getBroadcast(position);
            int type = getItemViewType(position);
            if (view == null) {
                if (type == HeyBroadcastInfo.TYPE_TEXT) {
                    view = inflater.inflate(R.layout.fragment_broadcast_list_item_msg, null);
                    holder2 = new TextBroadcastViewHolder(view);
                } else {
                    view = inflater.inflate(R.layout.fragment_broadcast_list_item_richmsg, null);
                    holder = new BroadcastViewHolder(view);
                }
            } else {
                if (type == HeyBroadcastInfo.TYPE_TEXT) {
                    holder2 = (TextBroadcastViewHolder) view.getTag();
                } else {
                    holder = (BroadcastViewHolder) view.getTag();
                }
            }
            //点击监听
            BroadcastLocationItemClickListener itemClickListener = new BroadcastLocationItemClickListener(this, position);
            // Tapping anywhere on the row counts as a content click for this position.
            view.setOnClickListener(itemClickListener);

            //参数绑定
            if (type == HeyBroadcastInfo.TYPE_TEXT && holder2 != null) {
                holder2.timeView.setText(TimeUtils.formatTime(info.getCreate_time(), "yyyy-MM-dd HH:mm"));
                // Zero or negative counts hide the label rather than showing 0.
                if (info.getReply_count() <= 0) {
                    holder2.commentCount.setVisibility(View.GONE);
                } else {
                    holder2.commentCount.setText(info.getReply_count() + "则回应");
                    holder2.commentCount.setVisibility(View.VISIBLE);
                }
                if (info.getView_count() <= 0) {
                    holder2.readCount.setVisibility(View.GONE);
                } else {
                    holder2.readCount.setText(info.getView_count() + "次浏览");
                    holder2.readCount.setVisibility(View.VISIBLE);
                }
                //赞
                if (info.getLike_count() <= 0) {
                    holder2.praiseCount.setVisibility(View.GONE);
                    holder2.praiseImg.setVisibility(View.GONE);
                } else {
                    holder2.praiseImg.setVisibility(View.VISIBLE);
                    holder2.praiseCount.setVisibility(View.VISIBLE);
                    holder2.praiseCount.setText("" + info.getLike_count());
                }
                holder2.contentText.setText(info.getContent());
                holder2.headImg.setImageWithURL(info.getAvatar());

                holder2.multiImage.setDefaultWidth(DensityUtil.dip2px(context,25));
                holder2.multiImage.setDefaultHeight(DensityUtil.dip2px(context,25));

                // The avatars of users who praised the broadcast are shown as a strip of 25dp
                // images.
                String[] urlList = HeyUserInfo.getPraiseUrls(info.getPraised_info());

                holder2.multiImage.setImageUrls(urlList);
                //文字内容
                holder2.contentText.setText(info.getContent());
                holder2.headImg.setImageWithURL(info.getAvatar());

                //喜欢
                if (info.getPraised() == 1) {
                    holder2.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
                } else {
                    holder2.menuPraise.setImageResource(R.drawable.broadcast_like_l);
                }

                ViewUtils.setClickableAddress(holder2.fromText, info.getNickname(), info.getAddress(),
                        new TextNameSpan(this));

                //点击更多
                Spring animator = ListAnimations.createPopAnimator(holder2.dropArrow);
                // A new spring and listener are created on each bind so that a recycled view's
                // buttons act on the position it now shows, not the one it was inflated for.
                holder2.dropArrow.setOnClickListener(new TextMoreClickListener(this, animator, position));
                //点击评论
                animator = ListAnimations.createPopAnimator(holder2.menuComment);
                holder2.menuComment.setOnClickListener(new TextCommentClickListener(this, animator, position));
                //点击喜欢
                animator = ListAnimations.createPopAnimator(holder2.menuPraise);
                holder2.menuPraise.setOnClickListener(new TextLikeClickListener(this, animator, position));
                //点击分享
                animator = ListAnimations.createPopAnimator(holder2.menuShare);
                holder2.menuShare.setOnClickListener(new TextShareClickListener(this, animator, position));

                //时间绑定
                String timeTip = getTimeTip(position);
                if (position - 1 == indexOfTimeTip(timeTip)) {
                    String rTime = TimeUtils.formatRelativeTime(info.getCreate_time());
                    ViewUtils.setStyledTime(holder2.timeText, rTime);
                    holder2.timeGroup.setVisibility(View.VISIBLE);
                    holder2.line.setVisibility(View.GONE);
                } else {
                    holder2.timeGroup.setVisibility(View.GONE);
                    holder2.line.setVisibility(View.VISIBLE);
                }
            } else if (holder != null) {
                holder.timeView.setText(TimeUtils.formatTime(info.getCreate_time(), "yyyy-MM-dd HH:mm"));
                if (info.getReply_count() <= 0) {
                    holder.commentCount.setVisibility(View.GONE);
                } else {
                    holder.commentCount.setText(info.getReply_count() + "则回应");
                    holder.commentCount.setVisibility(View.VISIBLE);
                }

                if (info.getView_count() <= 0) {
                    holder.readCount.setVisibility(View.GONE);
                } else {
                    holder.readCount.setText(info.getView_count() + "次浏览");
                    holder.readCount.setVisibility(View.VISIBLE);
                }
                //喜欢数量
                if (info.getLike_count() <= 0) {
                    holder.praiseCount.setVisibility(View.GONE);
                    holder.praiseImage.setVisibility(View.GONE);
                } else {
                    holder.praiseImage.setVisibility(View.VISIBLE);
                    holder.praiseCount.setVisibility(View.VISIBLE);
                    holder.praiseCount.setText("" + info.getLike_count());
                }
                //喜欢列表

                holder.multiImage.setDefaultWidth(DensityUtil.dip2px(context,25));
                holder.multiImage.setDefaultHeight(DensityUtil.dip2px(context,25));

                String[] urlList = HeyUserInfo.getPraiseUrls(info.getPraised_info());

                holder.multiImage.setImageUrls(urlList);
                //富文本
                if (info.getType() == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
                    holder.msgLayout.setVisibility(View.VISIBLE);
                    holder.contentText.setText(info.getContent());
                } else {
                    holder.msgLayout.setVisibility(View.GONE);
                }

                holder.headImage.setImageWithURL(info.getAvatar());
                //显示昵称和地址
                ViewUtils.setClickableAddress(holder.fromText, info.getNickname(), info.getAddress(),
                        new RichNameSpan(this));

                //喜欢
                if (info.getPraised() == 1) {
                    holder.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
                } else {
                    holder.menuPraise.setImageResource(R.drawable.broadcast_like_l);
                }
                //分享媒体
                int wid = DensityUtil.getDisplayMetrics(context).widthPixels;
                ViewGroup.LayoutParams par = holder.coverContainer.getLayoutParams();
                par.height = wid;
                holder.coverContainer.setLayoutParams(par);
                List<HeyMedia> medias = info.getMedia();
                // Only the first media item is shown. Without media the image is INVISIBLE rather
                // than GONE, so the square space stays.
                if (medias != null && medias.size() > 0) {
                    holder.mediaImage.setVisibility(View.VISIBLE);
                    holder.mediaImage.setImageWithURL(medias.get(0).getMedia());
                } else {
                    holder.mediaImage.setVisibility(View.INVISIBLE);
                }

                //更多
                Spring animator = ListAnimations.createPopAnimator(holder.dropArrow);
                holder.dropArrow.setOnClickListener(new RichMoreClickListener(this, animator, position));

                //评论
                animator = ListAnimations.createPopAnimator(holder.menuComment);
                holder.menuComment.setOnClickListener(new RichCommentClickListener(this, animator, position));

                //喜欢
                animator = ListAnimations.createPopAnimator(holder.menuPraise);
                holder.menuPraise.setOnClickListener(new RichLikeClickListener(this, animator, position));

                //分享
                animator = ListAnimations.createPopAnimator(holder.menuShare);
                holder.menuShare.setOnClickListener(new RichShareClickListener(this, animator, position));

                //时间
                String timeTip = getTimeTip(position);
                if (position - 1 == indexOfTimeTip(timeTip)) {
                    String rTime = TimeUtils.formatRelativeTime(info.getCreate_time());
                    ViewUtils.setStyledTime(holder.timeText, rTime);
                    holder.timeGroup.setVisibility(View.VISIBLE);
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.timeGroup.setVisibility(View.GONE);
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            }
        }
        // refreshItem ignores this return value, so a view inflated there is never attached.
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return bindBroadcastItem(position, view);
    }

    /**
     * Scans from index 0 and returns the first broadcast whose tip equals the argument, or -1 if
     * none does. It calls equals on each stored tip, so every broadcast needs a non-null tip, and
     * binding each row costs a scan of up to the whole list.
     */
    public int indexOfTimeTip(String timeTip) {
        for (int i = 0; i < broadcasts.size(); i++) {
            HeyBroadcastInfo info = broadcasts.get(i);
            if (info.getTimeTip().equals(timeTip)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Expects an adapter position greater than 0; position 0 gives a null broadcast.
     */
    public String getTimeTip(int position) {
        HeyBroadcastInfo info = getBroadcast(position);
        return info.getTimeTip();
    }

}
