/*
 * Shows one broadcast with its paged comment list, lets the user comment with text and an optional
 * picked image, and offers share, forward, edit, delete and report actions. The broadcast arrives
 * in the launch intent and fills row 0 of CommentListAdapter, and comment pages fetched by bid
 * fill the rows after it. Helper callback and listener objects get this activity passed in, and
 * onSuccess and onCommentError use the shared pageIndex to tell a first-page load from a
 * load-more. Forwarding runs in order: openPrivateChat, then onActivityResult with request 1000,
 * then showForwardDialog, then onForwardSend or a cancel, and each ends in dismissForwardDialog.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.CommentResultCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BroadcastShareDialog;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.input.MessageInputBar;
import com.elreria.android.hey.view.input.a.CameraPlugin;
import com.elreria.android.hey.view.input.a.HeyCardPlugin;
import com.elreria.android.hey.view.input.a.ImagePlugin;
import com.elreria.android.hey.view.input.a.PluginBase;
import com.elreria.android.hey.view.input.a.PluginCallback;
import com.elreria.android.hey.view.loading.HeyFramLayout;
import com.facebook.rebound.Spring;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

//广播详情页面
public class BroadcastDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, CommentResultCallback,BroadcastShareDialog.ForwardCallback,MessageInputBar.OnInputBarSubmitListener,PluginCallback{
    NavigateBar topBar;
    ListView listView;
    CommentListAdapter adapter;
    /**
     * This same list object is handed to the adapter in initListView, so onSuccess changes the
     * rows the adapter shows by changing this list in place.
     */
    List<HeyComment> comments;
    HeyBroadcastInfo broadcastInfo;
    String bid;
    OnBroadcastItemClickListener itemActionListener;
    /**
     * Only read by refreshCount, which updates the comment count only when this holds a
     * TextBroadcastViewHolder or a BroadcastViewHolder.
     */
    Object holder;
    RelativeLayout blackBgLayout;
    LinearLayout loadingLayout;
    HeyFramLayout refreshLayout;
    /**
     * Page of comments last requested. It is 1 for a fresh load, and onSuccess and onCommentError
     * use it to choose between the refresh and load-more paths.
     */
    int pageIndex;
    Handler handler=new Handler();
    PopupWindow shareMenu;
    PopupWindow broadcastMenu;
    BroadcastShareDialog shareDialog;
    /**
     * Users picked for a forward. It is set from the picker result and set back to null by
     * dismissForwardDialog, so it is non-null only while the forward dialog is up.
     */
    ArrayList<HeyUserInfo> selectedUsers;
    MessageInputBar inputBar;
    /**
     * Local path of the image to attach to the next comment. Null means a text-only comment.
     */
    String imagePath;
    private RelativeLayout imageLayout;
    private NetworkImageView imageView;
    private ImageView deleteButton;
    /**
     * List position passed in by the caller, or -1 when none was given. onBackPressed returns it,
     * and showBroadcastMenu overwrites it.
     */
    int position=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_detail);
        ShareSDK.initSDK(this);
        blackBgLayout=(RelativeLayout)findViewById(R.id.blackBgLayout);
        // The dim overlay is shown by onExtraShown and hidden by onExtraHidden when the input
        // bar's extra panel opens and closes.
        blackBgLayout.setOnTouchListener(new DetailTouchListener(this));
        loadingLayout=(LinearLayout)findViewById(R.id.loadingLayout);
        refreshLayout=(HeyFramLayout)findViewById(R.id.test_list_view_frame);
        // Load-more stays off until onSuccess sees a full first page.
        refreshLayout.setLoadMoreEnable(false);
        initTopBar();
        initImageViews();
        // broadcastInfo is read before initListView because the adapter takes it in its
        // constructor and shows it as row 0.
        broadcastInfo=(HeyBroadcastInfo)getIntent().getSerializableExtra("broadcast");
        position=getIntent().getIntExtra("position",-1);
        initListView();
        initInputBar();
        // Comments load only when a bid is present. Without network the screen closes at once,
        // before anything is requested.
        if(getIntent()!=null&&getIntent().hasExtra("bid")){
            bid=getIntent().getStringExtra("bid");
            if(!CommonUtils.isNetworkConnected(BroadcastDetailActivity.this)){
                ToastUtil.showToast(getString(R.string.none_network));
                BroadcastDetailActivity.this.finish();
                return;
            }
            loadComments();
            // initInputBar has already run at this point, so the edit text exists and can take
            // focus and open the keyboard for a comment.
            if(getIntent().getBooleanExtra("isForComment",false)){
                inputBar.editText.requestFocus();
                SoftInputUtils.showSoftInput(inputBar.editText,this);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice recording still in progress when the screen leaves the foreground.
        inputBar.cancelRecording();
    }

    final void loadBroadcastDetail(){
        if(!CommonUtils.isNetworkConnected(BroadcastDetailActivity.this)){
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        // Sends praiseBroadcast with 1 and the broadcast id parsed as an int. A bid that is not
        // numeric makes parseInt throw.
        ServiceLocator.getUserInfoService().praiseBroadcast(1, Integer.parseInt(broadcastInfo.getBid()), new DetailPraiseCallback(BroadcastDetailActivity.this));
    }

    private void initTopBar(){
        topBar=(NavigateBar)findViewById(R.id.topbar_layout);
        topBar.setLeftIcon(R.drawable.ic_back, this);
        topBar.setTitleText("广播");

    }

    private void initImageViews(){
        imageLayout=(RelativeLayout)findViewById(R.id.comment_img_layout);
        imageView=(NetworkImageView)findViewById(R.id.comment_img);
        deleteButton=(ImageView)findViewById(R.id.img_delete);
        deleteButton.setOnClickListener(this);
    }

    private void initListView(){
        listView= (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        comments=new ArrayList<HeyComment>();
        adapter=new CommentListAdapter(BroadcastDetailActivity.this,comments,broadcastInfo);
        adapter.setListView(listView);
        refreshLayout.setPtrHandler(new DetailRefreshHandler(BroadcastDetailActivity.this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreHandler(BroadcastDetailActivity.this));
        itemActionListener=new DetailActionListener(BroadcastDetailActivity.this);
        adapter.setItemListener(itemActionListener);
        listView.setAdapter(adapter);

    }

    private void initInputBar(){
        inputBar=(MessageInputBar)findViewById(R.id.mMessageInputBar);
        // Voice and emoji are turned off, leaving text plus the camera, image and card plugins.
        // Their picks come back through onImagePicked.
        inputBar.setDisableVoice(true);
        inputBar.setDisableEmoji(true);
        inputBar.setEditHint("写评论");
        PluginBase[]plus=new PluginBase[]{
                new CameraPlugin(this,this),
                new ImagePlugin(this,this),
                new HeyCardPlugin(this,this)};
        inputBar.setExtendProviders(plus);
        inputBar.setOnInputBarSubmitListner(this);
    }

    private void loadComments(){
        showProgressDialog("加载评论...");
        // Setting pageIndex to 1 makes onSuccess clear the list and take the first-page path. The
        // 10 passed below is the page size that onSuccess's size check relies on.
        pageIndex=1;
        ServiceLocator.getUserInfoService().loadBroadcastComments(1,10,bid,new BroadcastCommentsCallback(BroadcastDetailActivity.this));
    }

    @Override
    public void onClick(View v) {
        // One handler covers the top bar, the image delete button and every item in both popup
        // menus, telling them apart by view id.
        switch (v.getId()){
            case R.id.img_delete:
                clearImage();
                break;
            case R.id.topbar_left_button:
                SoftInputUtils.hideSoftInput(inputBar.editText,this);
                onBackPressed();
                break;
            case R.id.topbar_right_button:
                showSharePopup(broadcastInfo);
                break;
            case R.id.menu_edit:
                // The edit result returns with request code 1004 and is applied in
                // onActivityResult.
                broadcastMenu.dismiss();
                Intent intent=new Intent(this,SendBroadcastActivity.class);
                Bundle data=new Bundle();
                data.putSerializable("broadcast",broadcastInfo);
                data.putInt("type",2);
                intent.putExtras(data);
                startActivityForResult(intent,1004);
                break;
            case R.id.menu_delete:
                broadcastMenu.dismiss();
                // The network is checked before the loading layout is shown, so an offline tap
                // shows no spinner.
                if(!CommonUtils.isNetworkConnected(BroadcastDetailActivity.this)){
                    ToastUtil.showToast(getString(R.string.none_network));
                    return;
                }
                showProgressDialog("正在删除...");
                ServiceLocator.getUserInfoService().deleteBroadcast(broadcastInfo.getBid(), "1", "2", null, null, "0", new BroadcastDeleteCallback(BroadcastDetailActivity.this));
                break;
            case R.id.menu_report:
                Intent intent2=new Intent(BroadcastDetailActivity.this,ReportActivity.class);
                intent2.putExtra("tid", broadcastInfo.getBid());
                startActivity(intent2);
                broadcastMenu.dismiss();
                break;
            case R.id.menu_hey_friend:
                shareMenu.dismiss();
                openPrivateChat();
                break;
            case R.id.menu_share_wx:
                String imgUrl;
                // A type above 0 uses the broadcast's first media URL as the share thumbnail and
                // assumes the media list is not empty. A text broadcast uses the fixed logo image
                // instead.
                if(broadcastInfo.getType()>0){
                    imgUrl=broadcastInfo.getMedia().get(0).getMedia();
                }else{
                    imgUrl="http://share-host.example/img/logo-108.png";
                }
                ShareUtils.shareToWechat("Hey!",broadcastInfo.getContent(),"http://share-host.example/broadcast/comment?bid="+broadcastInfo.getBid(),null,imgUrl,new ShareResultListener(BroadcastDetailActivity.this));
                shareMenu.dismiss();
                break;
            case R.id.menu_wx_friend:
                String imgUrl2;
                // Same thumbnail choice as the WeChat share above, but sent to Moments with its
                // own result listener.
                if(broadcastInfo.getType()>0){
                    imgUrl2=broadcastInfo.getMedia().get(0).getMedia();
                }else{
                    imgUrl2="http://share-host.example/img/logo-108.png";
                }
                ShareUtils.shareToWechatMoments("Hey!",broadcastInfo.getContent(),"http://share-host.example/broadcast/comment?bid="+broadcastInfo.getBid(),null,imgUrl2,new MomentsShareResultListener(BroadcastDetailActivity.this));
                shareMenu.dismiss();
                break;
        }
    }

    final void clearImage(){
        imagePath=null;
        imageLayout.setVisibility(View.GONE);
        // Also clears the bitmap, so an old image does not flash when the layout is shown again.
        imageView.setImageBitmap(null);
    }

    private void setImage(String path){
        imagePath=path;
        // A null path goes through clearImage, so imagePath and the preview can't disagree.
        if(path==null){
            clearImage();
        }else{
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setImageWithURL(imagePath);
        }
    }

    private void initSharePopup(){
        // The popup is built only once. Later calls reuse it and its click listeners.
        if(shareMenu==null){
            View view=LayoutInflater.from(this).inflate(R.layout.popup_share,null);
            shareMenu=new DetailPopupWindow(this,view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            shareMenu.dismiss();
            shareMenu.setOutsideTouchable(true);
            // A background drawable is set so that setOutsideTouchable(true) can dismiss the popup
            // on outside taps.
            shareMenu.setBackgroundDrawable(new BitmapDrawable());
            shareMenu.setAnimationStyle(android.R.style.Animation_Dialog);
            view.findViewById(R.id.menu_hey_friend).setOnClickListener(this);
            view.findViewById(R.id.menu_share_wx).setOnClickListener(this);
            view.findViewById(R.id.menu_wx_friend).setOnClickListener(this);
        }
    }
    //显示分享菜单
    void showSharePopup(HeyBroadcastInfo broadcastInfo){
        initSharePopup();
        LinearLayout view=(LinearLayout)findViewById(R.id.menuLayout);
        // measure(0, 0) passes UNSPECIFIED specs, giving the content its natural size before it is
        // first shown.
        shareMenu.getContentView().measure(0, 0);
        int popupWidth=shareMenu.getContentView().getMeasuredWidth();
        int popupHeight= shareMenu.getContentView().getMeasuredHeight();
        int[] location=new int[2];
        view.getLocationOnScreen(location);
        int screenWidth= DensityUtil.getDisplayMetrics(this).widthPixels;
        // Shows the popup above the anchor when at least 100px remain above it, otherwise below.
        // For example, an anchor at y=400 with a popup 250px tall leaves 150, so the popup opens
        // at y=150, with its right edge 10dp from the screen's right edge.
        if(location[1]-popupHeight>=100){
            shareMenu.showAtLocation(view, Gravity.NO_GRAVITY, screenWidth - popupWidth - DensityUtil.dpToPx(this, 10), location[1] - popupHeight);
        }else{
            shareMenu.showAtLocation(view, Gravity.NO_GRAVITY,screenWidth-popupWidth-DensityUtil.dpToPx(this,10),location[1]+view.getHeight());
        }

    }

    //点击评论
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // Row 0 is the broadcast header, and rows past getCount are not comment rows, so both are
         // ignored.
         if(position==0||position>=adapter.getCount())
             return;
         HeyComment comment=adapter.getComment(position);
         Bundle data=new Bundle();
         Intent intent=new Intent(this,BroadcastCommentActivity.class);
         data.putSerializable("comment",comment);
         intent.putExtras(data);
         startActivity(intent);
    }

    @Override
    public void onSuccess(DefaultCommentResult result) {
        if(comments!=null){
            // A first page replaces the list, and later pages append to it.
            if(pageIndex==1)
                comments.clear();
            if(result.getComment_list()!=null&&result.getComment_list().size()>0)
                comments.addAll(result.getComment_list());
            adapter.notifyDataSetChanged();
        }
        if(pageIndex==1){
            refreshLayout.finishRefresh();
            // A first page of 10 or more items means another page may exist, so load-more is
            // turned on.
            boolean canLoadMore=comments.size()>=10;
            refreshLayout.setLoadMoreEnable(canLoadMore);
            if(canLoadMore)
                refreshLayout.finishLoadMore(true);
        }else{
            // A later page that comes back empty lowers pageIndex, so it again names the last page
            // that returned data, and load-more is closed with false.
            if(result.getComment_list()==null||result.getComment_list().size()<=0){
                ToastUtil.showToast("没有更多的数据了");
                refreshLayout.finishLoadMore(false);
                pageIndex--;
            }
            else {
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    @Override
    public void onCommentError(String error) {
        // On an error past the first page, pageIndex is lowered and load-more is finished with
        // true, so the user can try the same page again.
        if(pageIndex==1){
            refreshLayout.finishRefresh();
        }else{
            pageIndex--;
            refreshLayout.finishLoadMore(true);
        }
        ToastUtil.showToast(error);
    }

    private void showForwardDialog(){
        // The dialog is built and its avatar grid sized once. Later forwards only refill its
        // content.
        if(shareDialog==null){
            shareDialog=new BroadcastShareDialog(this);
            shareDialog.avatarGrid.setMaxShowCount(4);
            shareDialog.avatarGrid.setDefaultWidth(DensityUtil.dpToPx(BroadcastDetailActivity.this, 35));
            shareDialog.avatarGrid.setDefaultHeight(DensityUtil.dpToPx(BroadcastDetailActivity.this, 35));
            shareDialog.setForwardCallback(this);
        }
        final HeyBroadcastInfo info=broadcastInfo;
        if(info.getMedia()!=null&&info.getMedia().size()>0){
            shareDialog.mediaImage.setVisibility(View.VISIBLE);
            shareDialog.mediaImage.setImageWithURL(info.getMedia().get(0).getMedia());
        }else{
            shareDialog.mediaImage.setVisibility(View.GONE);
        }
        if(info.getContent()!=null)
            shareDialog.contentText.setText(info.getContent());
        shareDialog.addressText.setText(info.getAddress());

        // The grid gets the full number of selected users as its total, but at most 5 avatar URLs
        // from getUserAvatarUrls. This needs selectedUsers to be set first, as onActivityResult
        // does.
        shareDialog.avatarGrid.setTotalCount(selectedUsers.size());
        shareDialog.avatarGrid.setLeftMargin(DensityUtil.dpToPx(BroadcastDetailActivity.this, 5));
        shareDialog.avatarGrid.setImageUrls(getUserAvatarUrls(5,selectedUsers));
        shareDialog.messageEdit.setText("");
        // Both specs are UNSPECIFIED with size 0, so the dialog content is measured at its natural
        // size before it is shown centred over the window.
        int w= View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareDialog.getContentView().measure(w,h);
        shareDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void onForwardSend() {
        HeyBroadcastInfo info=broadcastInfo;
        RichContentMessage msg;
        // A text broadcast shares the fixed logo as its image. Any other type uses its first media
        // URL.
        if(info.getType()==HeyBroadcastInfo.TYPE_TEXT){
            msg=RichContentMessage.obtain("Hey!",info.getContent(),"http://share-host.example/img/logo-108.png","http://share-host.example/broadcast/comment?bid="+info.getBid());
        }else{
            msg=RichContentMessage.obtain("Hey!",info.getContent(),info.getMedia().get(0).getMedia(),"http://share-host.example/broadcast/comment?bid="+info.getBid());
        }
        String addtionalMsg=shareDialog.messageEdit.getText().toString();
        TextMessage textMessage=null;
        if(!TextUtils.isEmpty(addtionalMsg)){
            textMessage=TextMessage.obtain(addtionalMsg);
        }
        HeyUserInfo userInfo;
        // Each selected user gets the rich message, then the extra note if one was typed. Send
        // callbacks are null, so the success toast shows without waiting for any delivery result.
        for(int i=0;i<selectedUsers.size();i++){
            userInfo=selectedUsers.get(i);
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,userInfo.getOpen_id(), msg, "", "", null, null);
            if(textMessage!=null)
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,userInfo.getOpen_id(),textMessage,"", "", null, null);
        }
        ToastUtil.showToast("分享成功");
        dismissForwardDialog();
    }

    @Override
    public void onForwardCancel() {
        dismissForwardDialog();
    }

    @Override
    public void onChooseFriends() {
        // The dialog is closed, which clears selectedUsers, before the picker is opened again, so
        // the new selection replaces the old one.
        dismissForwardDialog();
        openPrivateChat();
    }

    private void dismissForwardDialog(){
        // This clears the dialog and the selection. selectedUsers becomes null, so another forward
        // needs a fresh picker result first.
        shareDialog.avatarGrid.removeAllViews();
        shareDialog.messageEdit.setText("");
        selectedUsers.clear();
        selectedUsers=null;
        shareDialog.dismiss();
    }

    private void openPrivateChat(){
        Intent intent=new Intent();
        intent.setClass(this, PrivateChatActivity.class);
        intent.putExtra("title","选择嘿友");
        intent.putExtra("isForChoose", true);
        intent.putExtra("isMultiChoose", true);
        // Request code 1000 sends the picked users to the forward branch of onActivityResult.
        startActivityForResult(intent,1000);
    }

    @Override
    public void onImagePicked(String imagePath) {
        setImage(imagePath);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit(String msg) {
        // The input bar is reset even when sendComment returns early, for example with no network.
        sendComment(msg);
        inputBar.reset();
    }

    @Override
    public void onExtraShown() {
        blackBgLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExtraHidden() {
        blackBgLayout.setVisibility(View.GONE);
    }

    private void sendComment(String text){
        if(broadcastInfo==null){
            ToastUtil.showToast("找不到要评论的广播!");
            this.finish();
            return;
        }
        if(!CommonUtils.isNetworkConnected(this)){
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        showProgressDialog("正在发表评论");
        if(imagePath!=null)
            BitmapFileWriter.compressImage(imagePath,imagePath,480,800);
        ServiceLocator.getUserInfoService().sendBroadcastComment(1, broadcastInfo.getBid(), text, imagePath, new CommentPostCallback(BroadcastDetailActivity.this));
    }

    final void refreshCount(){
        // A text broadcast with a text holder shows reply_count in that holder. Otherwise a
        // BroadcastViewHolder gets it, and any other holder is left unchanged.
        if(broadcastInfo.getType()==HeyBroadcastInfo.TYPE_TEXT&&holder instanceof TextBroadcastViewHolder){
            TextBroadcastViewHolder h=(TextBroadcastViewHolder)holder;
            h.commentCount.setText(""+broadcastInfo.getReply_count());
        }else if(holder instanceof BroadcastViewHolder){
            BroadcastViewHolder h=(BroadcastViewHolder)holder;
            h.commentCount.setText(""+broadcastInfo.getReply_count());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the friend picker for forwarding, and 1004 is the edit screen.
        // Every other result, including camera and gallery picks, goes to the input bar's plugins.
        if(RESULT_OK==resultCode&&requestCode==1000){
            //转发
            selectedUsers=(ArrayList<HeyUserInfo>)data.getSerializableExtra("users");
            showForwardDialog();
        }else if(RESULT_OK==resultCode&&requestCode==1004){
            //编辑
            HeyBroadcastInfo info=(HeyBroadcastInfo)data.getSerializableExtra("broadcast");
            // The edited broadcast keeps the old time tip. It replaces both the activity's copy
            // and the adapter's own reference, since the adapter holds a separate field.
            info.setTimeTip(broadcastInfo.getTimeTip());
            broadcastInfo=info;
            adapter.setBroadcastInfo(info);
            adapter.notifyDataSetChanged();
        }else{
            inputBar.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void initBroadcastMenu(){
        if(broadcastMenu==null){
            View view=LayoutInflater.from(this).inflate(R.layout.popup_broadcast_menu,null);
            broadcastMenu=new DetailMorePopupWindow(this,view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            broadcastMenu.dismiss();
            broadcastMenu.setOutsideTouchable(true);
            broadcastMenu.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.menu_edit).setOnClickListener(this);
            view.findViewById(R.id.menu_delete).setOnClickListener(this);
            view.findViewById(R.id.menu_report).setOnClickListener(this);
        }
    }

    /**
     * The owner of the broadcast sees edit and delete, and everyone else sees only report. The
     * comparison uses open ids.
     */
    void showBroadcastMenu(int pos){
        this.position=pos;
        initBroadcastMenu();
        if(ServiceLocator.getUserInfoService().getUserInfo().getOpen_id().equals(broadcastInfo.getOpen_id())){
            broadcastMenu.getContentView().findViewById(R.id.menu_report).setVisibility(View.GONE);
            broadcastMenu.getContentView().findViewById(R.id.menu_edit).setVisibility(View.VISIBLE);
            broadcastMenu.getContentView().findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
        }else{
            broadcastMenu.getContentView().findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
            broadcastMenu.getContentView().findViewById(R.id.menu_edit).setVisibility(View.GONE);
            broadcastMenu.getContentView().findViewById(R.id.menu_delete).setVisibility(View.GONE);
        }
        listView.getFirstVisiblePosition();
        // get reference to the view
        View anchorView = listView.getChildAt(0);
        // get reference to the button
        ImageView btnView = (ImageView) anchorView.findViewById(R.id.drop_arrow);

        broadcastMenu.getContentView().measure(0,0);
        int popupWidth=broadcastMenu.getContentView().getMeasuredWidth();
        int popupHeight= broadcastMenu.getContentView().getMeasuredHeight();
        int[] location=new int[2];
        btnView.getLocationOnScreen(location);
        int screenWidth= DensityUtil.getDisplayMetrics(this).widthPixels;
        int screenHeight= DensityUtil.getDisplayMetrics(this).heightPixels;
        // If less than 10px would remain below the arrow, the menu opens above it with the bottom
        // arrow and the reverse animation. For example, with screen height 1920, arrow at y=1700
        // and 60px tall, and a 200px popup, 1920-1700-60-200=-40, so the menu opens above at
        // y=1700-200+5dp.
        if(screenHeight-location[1]-btnView.getHeight()-popupHeight<10){
            broadcastMenu.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.VISIBLE);
            broadcastMenu.getContentView().findViewById(R.id.topArrow).setVisibility(View.GONE);
            broadcastMenu.showAtLocation(btnView, Gravity.NO_GRAVITY,screenWidth-popupWidth,location[1]-popupHeight+DensityUtil.dpToPx(this,5));
            Spring animator=ListAnimations.createReverseAnimator(broadcastMenu.getContentView(),40,7,popupWidth,popupHeight);
            // Setting the current value to 0 and the end value to 1 starts the spring running from
            // closed to open.
            animator.setCurrentValue(0D);
            animator.setEndValue(1D);
        }else{
            broadcastMenu.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.GONE);
            broadcastMenu.getContentView().findViewById(R.id.topArrow).setVisibility(View.VISIBLE);
            // Below the arrow, the top arrow is shown, and the menu sits 5dp higher so it overlaps
            // the arrow button.
            broadcastMenu.showAtLocation(btnView, Gravity.NO_GRAVITY,screenWidth-popupWidth,location[1]+btnView.getHeight()-DensityUtil.dpToPx(this,5));
            Spring animator=ListAnimations.createDelayedAnimator(broadcastMenu.getContentView(),40,7,popupWidth,popupHeight);
            animator.setCurrentValue(0D);
            animator.setEndValue(1D);
        }
    }

    /**
     * Row 0 is the broadcast header and row n is comment n-1. For example, 3 comments give 4 rows,
     * and row 2 shows comments.get(1).
     */
    public class CommentListAdapter extends BaseAdapter{
        OnBroadcastItemClickListener itemListener=null;
        final BroadcastDetailActivity activity=BroadcastDetailActivity.this;
        Context context;
        List<HeyComment> comments;
        HeyBroadcastInfo broadcastInfo;
        private ListView listView;
        public CommentListAdapter(Context context,List<HeyComment> comments,HeyBroadcastInfo broadcastInfo){
            this.context=context;
            this.comments=comments;
            this.broadcastInfo=broadcastInfo;
        }

        public void setListView(ListView listView){
            this.listView=listView;
        }

        public void setItemListener(OnBroadcastItemClickListener listener){
            this.itemListener=listener;
        }

        @Override
        public int getViewTypeCount() {
            // There are two view types so that a recycled header view is never given to a comment
            // row, which reads a CommentViewHolder from the view's tag.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0)
                return 0;
            return 1;
        }

        public void setBroadcastInfo(HeyBroadcastInfo broadcastInfo){
            this.broadcastInfo=broadcastInfo;
        }

        @Override
        public int getCount() {
            // With no comments the count is 1 when a broadcast exists and 0 when none does. Once
            // any comments exist it is their count plus one for the header row.
            if((comments==null||comments.size()==0)&&broadcastInfo==null)
                return 0;
            if((comments==null||comments.size()==0)&&broadcastInfo!=null){
                return 1;
            }else{
                return comments.size()+1;
            }
        }

        public HeyComment getComment(int p){
            // Position 0 is the header and has no comment, so null is returned. Every other
            // position maps to index p-1.
            if(p==0)
                return null;
            return comments.get(p-1);
        }

        @Override
        public Object getItem(int position) {
            return getComment(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView);
        }
//刷新
        public void updateComment(HeyComment comment,int position){
            // The position is a list row, so the backing index is one lower. Only that row is
            // rebound, without notifyDataSetChanged.
            comments.set(position-1,comment);
            refreshItem(position);
        }

        private void refreshItem(int position){
            if(listView==null)
                return;
            int first=listView.getFirstVisiblePosition();
            // An off-screen row makes getChildAt return null, so getItemView builds a new view
            // that is then thrown away. The row picks up the new data through getView when it
            // scrolls back into view.
            View view=listView.getChildAt(position-first);
            getItemView(position,view);
        }

        private View createHeaderView(View convertView){
            View view=null;
            if(broadcastInfo!=null){
                if(broadcastInfo.getType()==HeyBroadcastInfo.TYPE_TEXT){
                        // The header is inflated and bound again on every call, and the
                        // convertView passed in is ignored.
                        view=LayoutInflater.from(context).inflate(R.layout.fragment_broadcast_list_item_msg,null);
                        TextBroadcastViewHolder textHolder=new TextBroadcastViewHolder(view);
                        textHolder.bind(broadcastInfo,0,false,itemListener);
                }else{
                    //多媒体类型！！！
                        view=LayoutInflater.from(context).inflate(R.layout.fragment_broadcast_list_item_richmsg,null);
                        BroadcastViewHolder broadcastViewHolder=new BroadcastViewHolder(view);
                        broadcastViewHolder.bindWithMode(broadcastInfo,0,false,itemListener, BroadcastViewHolder.TYPE_THUMBNAIL);
                }
                view.setOnClickListener(new BroadcastActionClickListener(this));
                return view;
            }else{
                return null;
            }
        }

        private View getItemView(int position, View convertView){
            // The header is built only for position 0 when a broadcast exists. Any other row binds
            // as a comment.
            if(position==0&&broadcastInfo!=null){
                convertView=createHeaderView(convertView);
            }else{
                CommentViewHolder commentHolder=null;
                if(convertView==null){
                    convertView=LayoutInflater.from(context).inflate(R.layout.activity_broadcast_comment_item,null);
                    commentHolder=new CommentViewHolder(convertView);
                }else{
                    // A recycled comment row reads the holder stored as its tag instead of
                    // inflating a new view.
                    commentHolder=(CommentViewHolder)convertView.getTag();
                }
                HeyComment item=getComment(position);
                commentHolder.praiseCountText.setText(""+item.getLike_count());
                // create_time is parsed as a long, so a value that is not numeric throws here.
                commentHolder.timeText.setText(TimeUtils.formatTime(Long.parseLong(item.getCreate_time()),"yyyy-MM-dd HH:mm"));
                commentHolder.contentText.setText(item.getContent());
                commentHolder.headImage.setImageWithURL(item.getAvatarUrl());
                commentHolder.nicknameText.setText(item.getNickname());
                commentHolder.replyCountText.setText(""+item.getReply_count());
                if(item.getLatest_comment()==null||item.getLatest_comment().size()==0){
                    commentHolder.replyLayout.setVisibility(View.GONE);
                }else{
                    HeyUserInfo replyUser=item.getLatest_comment().get(0);
                    commentHolder.replyLayout.setVisibility(View.VISIBLE);
                    commentHolder.lastReplyHeadImage.setImageWithURL(replyUser.getAvatarUrl());
                    commentHolder.lastReplyTimeText.setText(TimeUtils.formatTime(Long.parseLong(item.getCreate_time()),"yyyy-MM-dd HH:mm"));
                    String summaryText=replyUser.getNickname();
                    if(item.getReply_count()>1){
                        summaryText+=" 回复了·";
                        summaryText+=" 共"+item.getReply_count()+"条";
                    }else{
                        summaryText+=" 回复了";
                    }
                    SpannableStringBuilder builder=new SpannableStringBuilder(summaryText);
                    // The colour span covers the nickname plus the space after it. For a nickname
                    // "Ann" it covers characters 0 to 4, so the reply suffix stays in the default
                    // colour.
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_font_light)),0,replyUser.getNickname().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    commentHolder.lastReplyNicknameText.setText(builder);
                }
                if(item.getMedia()!=null&&item.getMedia().size()>0){
                    commentHolder.commentImage.setVisibility(View.VISIBLE);
                    commentHolder.commentImage.setOnClickListener(new CommentPhotoClickListener(this,item));
                    Log.i("-- comment img",item.getMedia().get(0).getMedia());
                    commentHolder.commentImage.setImageWithURL(item.getMedia().get(0).getMedia());
                }else{
                    commentHolder.commentImage.setVisibility(View.GONE);
                }
                // A praised value of 1 shows the solid like icon. Any other value shows the
                // outline icon.
                if(item.getPraised()==1){
                    commentHolder.praiseIcon.setImageResource(R.drawable.broadcast_like_solid_btn);
                }else{
                    commentHolder.praiseIcon.setImageResource(R.drawable.broadcast_like_l);
                }
                // A new pop animator and new listeners are made on each bind, carrying this row's
                // position, so a recycled view never keeps the handlers of an earlier row.
                Spring animator= ListAnimations.createPopAnimator(commentHolder.praiseIcon);
                commentHolder.praiseIcon.setOnClickListener(new PraiseScaleClickListener(this,animator,position));
                Spring commentAnim=ListAnimations.createPopAnimator(commentHolder.replyIcon);
                commentHolder.replyIcon.setOnClickListener(new CommentScaleClickListener(this,commentAnim,position));
            }
            return convertView;
        }
    }

    private String[] getUserAvatarUrls(int max,ArrayList<HeyUserInfo> users){
        int maxCount=max;
        // The count is capped at the list size. For example, max 5 with 3 users gives an array of
        // 3 URLs.
        if(maxCount>users.size())
            maxCount=users.size();
        String[]imgUrls=new String[maxCount];
        for(int i=0;i<maxCount;i++){
            imgUrls[i]=users.get(i).getAvatarUrl();
        }
        return imgUrls;
    }

    @Override
    public void showProgressDialog(String message) {
        // This replaces the dialog with the inline loading layout, and the message text is not
        // used.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a list position the screen just closes. With one, it returns the current
        // broadcast and its position with RESULT_OK so the caller can update that row.
        if(position==-1){
            this.finish();

        }else{
            Intent intent=new Intent();
            Bundle data=new Bundle();
            data.putSerializable("broadcast",broadcastInfo);
            data.putInt("position",position);
            intent.putExtras(data);
            setResult(RESULT_OK,intent);
           this.finish();

        }
    }
}
