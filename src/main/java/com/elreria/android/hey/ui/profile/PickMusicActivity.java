/*
 * Lets the user browse, search, pick and save music in a two-column grid. The adapter reads
 * displayedMusic in place, and showSelectedMusic and showSearchResults refill that list.
 * searchActive decides how a tap behaves: in search mode it adds the song to selectedMusic, and in
 * browse mode it cycles the song's type code, which also drives the selection badge. settingOk
 * splits the selection by type. Songs typed "1" or "2" each go through addMusic with this activity
 * as callback, and the rest go in one uploadMusics batch. checkSaveComplete finishes once
 * pendingUploads has counted down to zero or below and saveRequested is true.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.RefreshEvent;
import com.elreria.android.hey.logic.music.MusicAddCallback;
import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PickMusicActivity extends BaseAppActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, MusicAddCallback {
    private List<HeyMusicInfo> displayedMusic;
    private EditText searchInput;
    /**
     * Screen width in pixels, read in onCreate before the adapter exists; getView uses it to size
     * each square cell.
     */
    private int screenWidth;
    private int screenHeight;
    private GridView musicGrid;
    /**
     * Songs the user has picked; settingOk submits this list, and showSelectedMusic copies it into
     * the grid.
     */
    List<HeyMusicInfo> selectedMusic;
    ArrayList<HeyMusicInfo> selectedMusicList;
    private ProgressBar progressBar;
    private MusicGridAdapter adapter;
    Handler handler;
    private MediaPlayer mediaPlayer;
    /**
     * True while the grid shows search results; it switches onItemClick between adding and
     * toggling, and hides selection badges in getView.
     */
    boolean searchActive;
    /**
     * One of the two conditions checkSaveComplete needs before it finishes the activity.
     */
    boolean saveRequested;
    /**
     * Number of addMusic calls still waiting for onSuccess; settingOk sets it and onSuccess
     * decrements it.
     */
    private int pendingUploads;

    public PickMusicActivity() {
        super();
        handler = new MusicHandler(this);
        searchActive = false;
        saveRequested = false;
        pendingUploads = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are read before initViews so screenWidth is already set when getView first runs.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R.layout.activity_pick_music);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("选择音乐");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("选择音乐");
    }

    private void initViews() {
        TextView emptyView = (TextView) findViewById(R.id.none_result);
        searchInput = (EditText) findViewById(R.id.searchTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchInput.setHint("搜索音乐");
        musicGrid = (GridView) findViewById(R.id.gridView);
        musicGrid.setEmptyView(emptyView);
        musicGrid.setOnItemClickListener(this);
        musicGrid.setOnItemLongClickListener(new MusicItemLongClickListener(this));
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        displayedMusic = new ArrayList<HeyMusicInfo>();
        selectedMusic = new ArrayList<HeyMusicInfo>();

        loadMusic();
        // The adapter keeps this same list instance, so later refills only need
        // notifyDataSetChanged to show up.
        adapter = new MusicGridAdapter(this, displayedMusic);
        musicGrid.setAdapter(adapter);
    }

    private void loadMusic() {
        showLoading("正在加载...");
        // Shows the loading overlay first; the response is handled by MusicListCallback.
        ServiceLocator.getChatService().loadMusics(new MusicListCallback(this));
    }

    /**
     * Leaves search mode and replaces the grid contents with the current selection, keeping the
     * list instance the adapter holds.
     */
    final void showSelectedMusic() {
        if (selectedMusic == null) {
            return;
        }
        searchActive = false;
        displayedMusic.clear();
        displayedMusic.addAll(selectedMusic);
        adapter.notifyDataSetChanged();
    }

    /**
     * Results that arrive after the search box was cleared are dropped, and the grid keeps its
     * current mode.
     */
    void showSearchResults(List<HeyMusicInfo> musicList) {
        Editable text = searchInput.getText();
        if (text.length() <= 0) {
            return;
        }
        searchActive = true;
        displayedMusic.clear();
        // A null result clears the grid but still enters search mode, so the grid's empty view
        // appears.
        if (musicList != null) {
            displayedMusic.addAll(musicList);
        }
        adapter.notifyDataSetChanged();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    void processInBackground(ArrayList<HeyMusicInfo> musicList) {
        // Each call starts a new plain thread running MusicImageLoader on the given list, and
        // nothing here waits for it.
        new Thread(new MusicImageLoader(this, musicList)).start();
    }

    final void searchMusic(String query) {
        // The progress bar stays visible until hideProgress is called; results go to
        // MusicSearchCallback.
        showProgress();
        ServiceLocator.getChatService().searchMusic(query, new MusicSearchCallback(this));
    }

    @Override
    public boolean onEditorAction(TextView textView, int onEditActionId, KeyEvent event) {
        String query = textView.getText().toString();
        // A search is sent only for non-empty text, but the keyboard is hidden in either case;
        // returning false leaves the default action handling in place.
        if (!"".equals(textView.getText()) && textView.getText().length() > 0) {
            searchMusic(query);
        }
        hideKeyboard(searchInput);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        hideKeyboard(searchInput);

        // 点击了搜索结果
        HeyMusicInfo music = displayedMusic.get(index);
        // In search mode a tap adds the song as type "1" unless a song with the same title and
        // author is already selected, then returns to the selection view either way. A duplicate
        // tap therefore just leaves search.
        if (searchActive) {
            // 判断是否选择过这首歌了
            if (!isAlreadySelected(music)) {
                music.setType("1");
                selectedMusic.add(music);
            }
            showSelectedMusic();
        } else {
            // 点击浏览结果
            String type = music.getType();
            if (type == null) {
                music.setType("1");
            } else if ("3".equals(type)) {
                music.setType("2");
            } else if ("2".equals(type)) {
                music.setType("3");
            } else {
                music.setType(null);
            }
            // Invalidation makes the grid rebuild every visible cell, so the badge of the tapped
            // item is redrawn.
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Matches by equal title and author strings, not by object identity, so a fresh search result
     * for an already picked song counts as selected.
     */
    private boolean isAlreadySelected(HeyMusicInfo searchedMusic){
        if(selectedMusic != null){
            for(HeyMusicInfo savedMusic: selectedMusic){
                if(savedMusic.getTitle().equals(searchedMusic.getTitle()) &&
                        savedMusic.getAuthor().equals(searchedMusic.getAuthor())){
                    return true;
                }
            }
        }
        return false;
    }


    public void settingCancel(View view){
        finish();
    }

    /**
     * Both checks run before the loading overlay appears, so a failed check only shows a toast and
     * nothing is sent.
     */
    public void settingOk(View view){
        if(!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您的网络未连接，请先检查网络!");
            return;
        }

        // Nothing to save when the selected list is empty.
        if (selectedMusic == null || selectedMusic.size() == 0) {
            ToastUtil.showToast("您还没有选择一个喜欢的音乐");
            return;
        }

        showLoading("正在保存...");

        // 类型为"1"或"2"的逐个添加，其余的一起提交
        List<HeyMusicInfo> searchMusic = new ArrayList<HeyMusicInfo>();
        List<HeyMusicInfo> declareMusic = new ArrayList<HeyMusicInfo>();
        for (HeyMusicInfo music : selectedMusic) {
            String type = music.getType();
            if ("1".equals(type) || "2".equals(type)) {
                searchMusic.add(music);
            } else {
                declareMusic.add(music);
            }
        }

        // Set before the calls start so each onSuccess counts down from the full number.
        this.pendingUploads = searchMusic.size();
        for(int i = 0; i < searchMusic.size(); i++){
            ServiceLocator.getChatService().addMusic(searchMusic.get(i), this);
        }
        // With no batch to send, saveRequested is set here, and completion then depends only on
        // the addMusic callbacks. For example, three type "1" songs finish after the third
        // onSuccess.
        if (declareMusic.size() > 0) {
            ServiceLocator.getChatService().uploadMusics(declareMusic, new MusicPickCallback(this));
        } else {
            this.saveRequested = true;
            this.checkSaveComplete();
        }
    }

    private void onSaveComplete() {
        ToastUtil.showToast("音乐已保存！");
        // Posts a RefreshEvent carrying the current user on the default EventBus before closing.
        EventBus.getDefault().post(new RefreshEvent(ServiceLocator.getAuthService().getCurrentUser()));
        finish();
    }

    final void checkSaveComplete() {
        // The check uses <= 0 rather than == 0, so extra onSuccess calls still finish the
        // activity.
        if (this.pendingUploads <= 0 && this.saveRequested) {
            this.hideLoading();
            this.onSaveComplete();
        }
    }

    @Override
    public void onSuccess() {
        this.pendingUploads--;
        this.checkSaveComplete();
    }

    @Override
    public void onError(String errMsg) {
        this.hideLoading();
        ToastUtil.showToast(errMsg);
    }

    @Override
    protected void onStop() {
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        super.onStop();
    }

    /**
     * Reads the list passed to its constructor live, so any change to displayedMusic shows up
     * after a notify call.
     */
    private class MusicGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<HeyMusicInfo> mDatas;

        @Override
        public Object getItem(int i) {
            return this.getMusicAt(i);
        }

        public MusicGridAdapter(Context context, List<HeyMusicInfo> mData){
            this.mContext = context;
            this.mDatas = mData;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount(){
            return mDatas.size();
        }

        public HeyMusicInfo getMusicAt(int index){
            return this.mDatas.get(index);
        }

        @Override
        public long getItemId(int i){
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            // Half the width left after the grid's horizontal padding and a 10dp gap. For example,
            // 1080px, 20px padding on each side and 10dp at 3x density give (1080 - 40 - 30) / 2 =
            // 505.
            int itemWidth = (screenWidth-musicGrid.getPaddingLeft()-musicGrid.getPaddingRight()-DensityUtil.dpToPx(PickMusicActivity.this, 10)) / 2;
            MusicItemViewHolder holder;
            if (convertView != null) {
                holder = (MusicItemViewHolder) convertView.getTag();
            } else {
                // New cells get the square background size once here; recycled cells keep the size
                // set when they were first inflated.
                convertView = mInflater.inflate(R.layout.activity_pick_music_item, null);
                holder = new MusicItemViewHolder(convertView);

                ViewGroup.LayoutParams layoutParams = holder.imageBackground.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                holder.imageBackground.setLayoutParams(layoutParams);
            }
            HeyMusicInfo musicInfo = mDatas.get(position);
            // The default drawable is set on every bind, so a recycled cell does not show the
            // previous song's cover while the new one loads.
            holder.coverImage.setDefaultDrawable(R.drawable.cd_cover_default);
            // A blank image decodes the bundled default cover. A value starting with "http", which
            // also covers https, is used as is, and any other value is treated as a path on the
            // image host.
            if(musicInfo.getImage() != null && musicInfo.getImage().trim().length() > 0){
                if(! musicInfo.getImage().startsWith("http")){
                    holder.coverImage.setImageWithURL(
                            "http://images.example/" + musicInfo.getImage());
                }else{
                    holder.coverImage.setImageWithURL(
                            musicInfo.getImage());
                }
            }else{
                    holder.coverImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cd_cover_default));
            }
            // The cover gets fresh square layout params on every bind, unlike the background,
            // which is sized only on inflate.
            holder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.titleText.setText(musicInfo.getTitle());
            holder.authorText.setText(musicInfo.getAuthor());

            // 搜索结果不显示选中状态
            if(searchActive){
                holder.selectedIcon.setVisibility(View.GONE);
                holder.imageBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                // 类型为"1"或"2"时显示选中状态
                String type = musicInfo.getType();
                if ("1".equals(type) || "2".equals(type)) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.imageBackground.setBackgroundColor(mContext.getResources().getColor(R.color.city_img_back_color));
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                    holder.imageBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }

            return convertView;
        }

        /**
         * Stores itself as the item view's tag in its constructor, which is how recycled views get
         * their holder back.
         */
        private class MusicItemViewHolder {
            public NetworkImageView coverImage;
            public TextView titleText;
            public TextView authorText;
            public ImageView selectedIcon;
            public RelativeLayout imageBackground;

            MusicItemViewHolder(View itemView) {
                this.coverImage = (NetworkImageView) itemView.findViewById(R.id.imgView);
                this.titleText = (TextView) itemView.findViewById(R.id.titleView);
                this.authorText = (TextView) itemView.findViewById(R.id.descTextView);
                this.selectedIcon = (ImageView) itemView.findViewById(R.id.selectedImg);
                this.imageBackground = (RelativeLayout) itemView.findViewById(R.id.music_img_bg);
                itemView.setTag(this);
            }
        }
    }
}
