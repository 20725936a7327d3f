/*
 * Screen showing one broadcast comment with its replies and letting the user post a reply with an
 * optional image. Row 0 of the list is the root comment and later rows are replies, fed from one
 * list that the activity owns and shares with the adapter. Replies are fetched ten per page
 * through the user-info service: page 1 replaces the list, later pages append, and pageIndex is
 * rolled back when a later page fails or comes back empty. A chosen image path is held until it is
 * cleared, and a loading overlay stands in for a progress dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.ReplyCallback;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.input.MessageInputBar;
import com.elreria.android.hey.view.input.a.CameraPlugin;
import com.elreria.android.hey.view.input.a.HeyCardPlugin;
import com.elreria.android.hey.view.input.a.ImagePlugin;
import com.elreria.android.hey.view.input.a.PluginBase;
import com.elreria.android.hey.view.input.a.PluginCallback;
import com.elreria.android.hey.view.loading.HeyFramLayout;
import com.facebook.rebound.Spring;

import java.util.ArrayList;
import java.util.List;

public class BroadcastCommentActivity extends BaseActivity implements View.OnClickListener, ReplyCallback, MessageInputBar.OnInputBarSubmitListener,PluginCallback{

    NavigateBar topBar;

    HeyFramLayout refreshLayout;

    ListView listView;

    List<HeyComment> comments;

    /**
     * Comment being replied to; it comes from the intent, or from the first successful load when
     * the intent carries none.
     */
    HeyComment rootComment;

    CommentAdapter adapter;

    /**
     * Id sent with every load and post; it comes from the "cid" extra, or else from the root
     * comment.
     */
    String cid;

    LinearLayout loadingLayout;

    RelativeLayout blackBgLayout;

    MessageInputBar inputBar;

    /**
     * Path of the image to attach to the next reply; null means no image.
     */
    String imagePath;

    private RelativeLayout imageLayout;

    private NetworkImageView imageView;

    private ImageView deleteButton;

    Handler handler = new Handler();

    /**
     * Last requested page of replies, starting at 1.
     */
    int pageIndex = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_comment);
        // readIntent must run first because the adapter built inside initTopBar takes rootComment.
        // loadComments must come last because showProgressDialog uses the loading layout found in
        // initTopBar.
        readIntent();
        initTopBar();
        initImageViews();
        loadComments();
    }

    @Override protected void onPause() {
        super.onPause();
        // Stops any recording the input bar has going when the screen leaves the foreground.
        inputBar.cancelRecording();
    }

    private void initImageViews() {
        imageLayout = (RelativeLayout) findViewById(R.id.comment_img_layout);
        imageView = (NetworkImageView) findViewById(R.id.comment_img);
        deleteButton = (ImageView) findViewById(R.id.img_delete);

        deleteButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    private void initTopBar() {
        topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setTitleText("评论详情");
        topBar.setLeftIcon(R.drawable.ic_back, new BroadcastCommentBackListener(BroadcastCommentActivity.this));

        // Besides the top bar, this sets up the list, the input bar and the overlays, so later
        // steps can rely on those views.
        initListView();
        initInputBar();

        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        blackBgLayout = (RelativeLayout) findViewById(R.id.blackBgLayout);
        // The dimming layer is shown while the input bar's extra panel is open and has its own
        // touch listener.
        blackBgLayout.setOnTouchListener(new CommentTouchListener(BroadcastCommentActivity.this));

        // When the screen is opened with the isForComment flag, the reply box is focused and the
        // keyboard is shown at once.
        if (getIntent() != null && getIntent().getBooleanExtra("isForComment", false)) {
            inputBar.editText.requestFocus();
            SoftInputUtils.showSoftInput(inputBar.editText, BroadcastCommentActivity.this);
        }

    }

    private void readIntent() {
        if (getIntent() != null) {
            rootComment = (HeyComment) getIntent().getSerializableExtra("comment");
            cid = getIntent().getStringExtra("cid");
            // A "cid" extra wins; the root comment's id is used only when that extra is missing.
            if (cid == null) {
                if (rootComment != null) {
                    cid = rootComment.getCid();
                }
            }
        }
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        // The same list instance goes to the adapter, so onSuccess edits it in place and only
        // needs notifyDataSetChanged.
        comments = new ArrayList<HeyComment>();
        adapter = new CommentAdapter(BroadcastCommentActivity.this, comments, rootComment);
        listView.setAdapter(adapter);

        refreshLayout = (HeyFramLayout) findViewById(R.id.test_list_view_frame);
        // Load-more stays off until the first page shows whether more replies may exist.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setPtrHandler(new CommentRefreshHandler(BroadcastCommentActivity.this));
        refreshLayout.setOnLoadMoreListener(new CommentLoadMoreListener(BroadcastCommentActivity.this));

    }

    private void initInputBar() {
        inputBar = (MessageInputBar) findViewById(R.id.mMessageInputBar);
        // Voice and emoji are turned off, and the extension panel offers camera, image and card
        // plugins that report back through this activity's plugin callbacks.
        inputBar.setDisableVoice(true);
        inputBar.setDisableEmoji(true);
        inputBar.setEditHint("写评论");
        PluginBase[] providers = { new CameraPlugin(this, this), new ImagePlugin(this, this), new HeyCardPlugin(this, this)};
        inputBar.setExtendProviders(providers);
        inputBar.setOnInputBarSubmitListner(this);
    }

    private void loadComments() {
        showProgressDialog("加载评论...");
        // Every full load restarts at page 1 with a page size of 10, which onSuccess treats as a
        // refresh.
        pageIndex = 1;
        ServiceLocator.getUserInfoService().loadCommentReplies(pageIndex, 10, cid, new BroadcastCommentCallback(BroadcastCommentActivity.this));
    }

    @Override public void onSuccess(DefaultReplyResult result) {
        if (comments != null) {
            // Each response carries the root comment, so its counters are refreshed on every page.
            updateRootComment(result.getComment());

            if (pageIndex == 1) {
                // Page 1 replaces the list; later pages append to it.
                comments.clear();
            }

            if (result.getData_list().size() > 0) {
                comments.addAll(result.getData_list());
            }

            // This is needed when rootComment was first set just above, because otherwise the
            // adapter still holds the null it was built with.
            adapter.setRootComment(rootComment);

            adapter.notifyDataSetChanged();
        }

        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
            // A first page of 10 or more replies suggests more may exist: for example, 7 replies
            // leave load-more off and 10 turn it on.
            boolean enableLoadMore = comments.size() >= 10 ? true : false;
            refreshLayout.setLoadMoreEnable(enableLoadMore);
            if (enableLoadMore) {
                refreshLayout.loadMoreComplete(true);
            }
        } else {
            if (result.getData_list() != null && result.getData_list().size() > 0) {
                refreshLayout.loadMoreComplete(true);
            } else {
                ToastUtil.showToast("没有更多的数据了");
                refreshLayout.loadMoreComplete(false);
                // An empty later page rolls pageIndex back to the last page that returned rows;
                // for example, an empty page 3 sets it back to 2.
                pageIndex--;
            }
        }

    }

    /**
     * On failure a refresh just ends, while a failed later page rolls pageIndex back by one before
     * the toast is shown.
     */
    @Override public void onReplyError(String msg) {
        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
        } else {
            pageIndex--;
            refreshLayout.loadMoreComplete(true);
        }
        ToastUtil.showToast(msg);
    }

    final void clearImage() {
        // Dropping the path means the next sendComment posts no image.
        imagePath = null;
        imageLayout.setVisibility(View.GONE);
        imageView.setImageBitmap(null);
    }

    void updateRootComment(HeyComment result) {
        // An existing root keeps its own content and only takes the praised flag and the like and
        // reply counts from the server copy.
        if (rootComment != null) {
            rootComment.setPraised(result.getPraised());
            rootComment.setLike_count(result.getLike_count());
            rootComment.setReply_count(result.getReply_count());
        } else {
            rootComment = result;
        }
    }

    private void setImage(String path) {
        imagePath = path;
        // A null path behaves like tapping delete.
        if (path == null) {
            clearImage();
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setImageWithURL(path);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_delete:
            clearImage();
            break;
        default:
            break;
        }
    }

    @Override public void onImagePicked(String imagePath) {
       setImage(imagePath);
    }

    @Override public void onCancel() {

    }

    @Override public void onError(String msg) {

    }
    @Override public void onSubmit(String text) {
       sendComment(text);
       // The bar is reset right after the request is sent, without waiting for its result.
       inputBar.reset();
    }

    @Override public void onExtraShown() {
        blackBgLayout.setVisibility(View.VISIBLE);
    }

    @Override public void onExtraHidden() {
        blackBgLayout.setVisibility(View.GONE);
    }

    private void sendComment(String content) {
        showProgressDialog("正在发表评论");
        // Passes whatever image path is currently held, which is null when none was picked or it
        // was cleared.
        ServiceLocator.getUserInfoService().sendBroadcastComment(2, cid, content, imagePath, new ReplyPostCallback(BroadcastCommentActivity.this));
    }

    final void scrollToBottom() {
        // Posted to the main-thread handler so it runs after the current message, for instance
        // after pending list changes.
        handler.post(new ScrollToBottomTask(BroadcastCommentActivity.this));
    }

    @Override public void showProgressDialog(String msg) {
        // The message is ignored; the overlay layout replaces the base class's progress dialog.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override public void dismissProgressDialog() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed on to the input bar unchanged, whatever its request code.
        inputBar.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter whose row 0 is the root comment and whose row n is comments[n-1]. It works on the
     * activity's own reply list.
     */
    class CommentAdapter extends BaseAdapter {

        final BroadcastCommentActivity activity = BroadcastCommentActivity.this;

        Context context;

        List<HeyComment> comments;

        @Override public Object getItem(int position) {
            return getCommentAt(position);
        }

        HeyComment rootComment;

        public void setRootComment(HeyComment rootComment) {
            this.rootComment = rootComment;
        }

        CommentAdapter(Context context, List<HeyComment> comments, HeyComment rootComment) {
            this.context = context;
            this.comments = comments;
            this.rootComment = rootComment;
        }

        /**
         * The count is the replies plus one root row: 0 when both are absent, 1 with only a root,
         * and for example 4 for three replies.
         */
        @Override public int getCount() {
            int count = 0;

            if ((comments == null || comments.size() == 0) && rootComment == null) {
                return 0;
            } else if ((comments == null || comments.size() == 0) && rootComment != null) {
                return 1;
            } else if (comments != null && comments.size() != 0) {
                return comments.size() + 1;
            }

            return count;
        }

        @Override public int getViewTypeCount() {
            return 2;
        }

        /**
         * The root row gets its own view type, so a recycled root view, whose reply layout is
         * hidden, is never reused for a reply row.
         */
        @Override public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        public HeyComment getCommentAt(int position){
            if(position == 0){
                return rootComment;
            }else{
                // Position n maps to index n-1 because row 0 is taken by the root.
                return comments.get(position-1);
            }
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {

            // Row 0 is bound as the root only when a root exists.
            if (position == 0 && rootComment != null) {
                return bindRootComment(convertView);
            } else {

                CommentViewHolder holder = null;

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_broadcast_comment_item, null);
                    holder = new CommentViewHolder(convertView);
                } else {
                    // A recycled view is expected to carry its CommentViewHolder as its tag.
                    holder = (CommentViewHolder) convertView.getTag();
                }
                HeyComment cmt = getCommentAt(position);
                holder.praiseCountText.setText(cmt.getLike_count()+ "");
                // create_time must be a numeric string; any other value makes parseLong throw.
                holder.timeText.setText(TimeUtils.formatTime(Long.parseLong(cmt.getCreate_time()), "yyyy-MM-dd HH:mm"));
                holder.contentText.setText(cmt.getContent());
                holder.headImage.setImageWithURL(cmt.getAvatarUrl());
                holder.nicknameText.setText(cmt.getNickname());

                // Reply rows hide the reply icon and count that only the root row shows.
                holder.replyIcon.setVisibility(View.GONE);
                holder.replyCountText.setVisibility(View.GONE);

                // Only the first media item is displayed, and the click listener receives the
                // whole comment.
                if (cmt.getMedia() != null && cmt.getMedia().size() > 0) {
                    holder.commentImage.setVisibility(View.VISIBLE);
                    holder.commentImage.setOnClickListener(new ReplyPhotoClickListener(this,cmt));
                    holder.commentImage.setImageWithURL(cmt.getMedia().get(0).getMedia());
                } else {
                    holder.commentImage.setVisibility(View.GONE);
                }

                // A praised value of 1 shows the solid like icon; any other value shows the
                // outline icon.
                if(cmt.getPraised()==1){
                    holder.praiseIcon.setImageResource(R.drawable.broadcast_like_solid_btn);
                }else{
                    holder.praiseIcon.setImageResource(R.drawable.broadcast_like_l);
                }

                // sub comment like
                final Spring animator = ListAnimations.createPopAnimator(holder.praiseIcon);

                // Each bind builds a fresh pop spring and a new listener holding this row's
                // comment, so a recycled view never acts on its previous comment.
                holder.praiseIcon.setOnClickListener(new ReplyPraiseClickListener(this,animator,cmt));

                // Reply rows use the lighter app color, while the root row uses the common
                // background.
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.app_light_color));
            }

            return convertView;
        }

        private View bindRootComment(View convertView){
            CommentViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_broadcast_comment_item, null);
                holder = new CommentViewHolder(convertView);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            holder.headImage.setImageWithURL(rootComment.getAvatarUrl());
            holder.timeText.setText(TimeUtils.formatTime(Long.parseLong(rootComment.getCreate_time()), "yyyy-MM-dd HH:mm"));
            holder.nicknameText.setText(rootComment.getNickname());
            holder.contentText.setText(rootComment.getContent());

            holder.praiseCountText.setText(rootComment.getLike_count()+"");
            holder.replyCountText.setText(rootComment.getReply_count()+"");
            // The root row hides the reply layout and shows its reply icon and count.
            holder.replyLayout.setVisibility(View.GONE);

            holder.replyIcon.setVisibility(View.VISIBLE);
            holder.replyCountText.setVisibility(View.VISIBLE);
            if (rootComment.getMedia() != null && rootComment.getMedia().size() > 0) {
                holder.commentImage.setVisibility(View.VISIBLE);
                holder.commentImage.setOnClickListener(new RootCommentPhotoClickListener(this));
                holder.commentImage.setImageWithURL(rootComment.getMedia().get(0).getMedia());
            } else {
                holder.commentImage.setVisibility(View.GONE);
            }

            if(rootComment.getPraised()==1){
                holder.praiseIcon.setImageResource(R.drawable.broadcast_like_solid_btn);
            }else{
                holder.praiseIcon.setImageResource(R.drawable.broadcast_like_l);
            }

            final Spring replyAnimator = ListAnimations.createPopAnimator(holder.replyIcon);

            // The root row gets two springs, one popping the reply icon and one the like icon,
            // each tied to its own click listener.
            holder.replyIcon.setOnClickListener(new CommentReplyClickListener(this, replyAnimator));

            final Spring animator = ListAnimations.createPopAnimator(holder.praiseIcon);

            holder.praiseIcon.setOnClickListener(new CommentLikeClickListener(this, animator));

            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.common_bg));

            return convertView;
        }

    }

}
