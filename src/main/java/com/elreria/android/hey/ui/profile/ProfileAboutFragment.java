/*
 * Shows the about tab of a user profile: the viewer count with its male and female split, missed
 * and received counts, and the user's viewer tags. The record can come from bindUserInfo, from the
 * stored lookup in onCreate, or from a UserInfoEvent whose message equals this fragment's user id.
 * Each record reaches the views through bindUserInfo, which writes nothing until onCreateView has
 * found them. The decision to intercept a touch is left to a ScrollTabTouchHelper working on the
 * scroll view.
 */
package com.elreria.android.hey.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dennis.logic.MessageEvent;
import com.android.dennis.util.ScreenUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.event.UserInfoEvent;
import com.elreria.android.hey.modle.HeyTagInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.ScrollTabFragment;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.view.scrolltab.helper.ScrollTabTouchHelper;

public class ProfileAboutFragment extends ScrollTabFragment implements View.OnClickListener {

    /**
     * Read from the KEY_USER_ID argument; compared with each UserInfoEvent message to decide
     * whether an event belongs to this fragment.
     */
    private String userId;

    /**
     * When arguments are present, onCreate replaces a null record with an empty HeyUserInfo.
     * bindUserInfo and events can still set it to null later.
     */
    private HeyUserInfo userInfo;

    private ScrollView scrollView;
    private LinearLayout tagContainer;

    /**
     * Also serves as the marker that views exist: bindUserInfo returns early while this is null.
     */
    private GradientProgressView progressBar;

    private TextView viewerText;
    private TextView femaleText;
    private TextView maleText;
    private TextView heyText;
    private TextView missText;

    private ScrollTabTouchHelper touchHelper = new ScrollTabTouchHelper();

    /**
     * Puts tab index 0 and the user id into the arguments; onCreate reads the id back under the
     * same key.
     */
    public static ProfileAboutFragment newInstance(String userId) {
        ProfileAboutFragment fragment = new ProfileAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
        bundle.putString("KEY_USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setEventsEnabled(true);
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays null and userInfo keeps whatever bindUserInfo gave it,
        // possibly null.
        if (getArguments() != null) {
            userId = getArguments().getString("KEY_USER_ID");
            try {
                // A record handed to bindUserInfo before this is kept; else the stored one is looked
                // up. A lookup failure is only printed; the null check below covers it.
                if (userInfo == null)
                    this.userInfo = com.b.a.a.a_2.a(getActivity()).a(HeyUserInfo.class, userId);
            } catch (com.b.a.a.c.b_2 e) {
                e.printStackTrace();
            }
            // The fallback keeps the field non-null for the bind that onCreateView triggers.
            if (userInfo == null) {
                this.userInfo = new HeyUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed here to trackEvent and in onPause to endPage, so the two
        // calls bracket the time the tab is in the foreground.
        AnalyticsUtils.trackEvent("关于界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("关于界面");
    }

    /**
     * All views are found before refresh, because bindUserInfo writes into them. refresh then
     * binds whatever record onCreate or an earlier bindUserInfo call left.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_about, container, false);
        femaleText = (TextView) view.findViewById(R.id.user_profile_about_tv_female);
        maleText = (TextView) view.findViewById(R.id.user_profile_about_tv_male);
        missText = (TextView) view.findViewById(R.id.user_profile_about_tv_miss_num);
        viewerText = (TextView) view.findViewById(R.id.user_profile_about_tv_viewer_num);
        heyText = (TextView) view.findViewById(R.id.user_profile_about_tv_hey_num);
        scrollView = (ScrollView) view.findViewById(R.id.user_profile_scroll_view);
        tagContainer = (LinearLayout) view.findViewById(R.id.user_profile_about_viewer_tag_container);
        progressBar = (GradientProgressView) view.findViewById(R.id.user_profile_about_progress);
        refresh();
        return view;
    }

    /**
     * Re-binds the current field value. onEvent uses it after replacing the record.
     */
    private void refresh() {
        bindUserInfo(userInfo);
    }

    /**
     * Writes into the views found in onCreateView; before that it only keeps userInfo, which
     * onCreateView then binds. A null userInfo leaves the views unchanged.
     */
    public void bindUserInfo(HeyUserInfo userInfo) {
        this.userInfo = userInfo;
        if (progressBar == null)
            return;
        if (userInfo != null) {
            if (userInfo.getStatistics() != null) {
                userInfo.getStatistics().getViewer_female();
                int maleCount = userInfo.getStatistics().getViewer_male();
                int totalCount = userInfo.getStatistics().getTotleViewer();
                // A total of zero or less skips the division and shows zeros everywhere, so there
                // is no division by zero.
                if (totalCount > 0) {
                    // Integer division truncates: 3 male viewers out of 8 gives 3*100/8 = 37, so
                    // the female text shows 63 %. The female share is 100 minus the male share,
                    // not a value computed from the female count.
                    int progress = maleCount * 100 / totalCount;
                    progressBar.setProgress(progress);
                    viewerText.setText(String.format("%d", totalCount));
                    femaleText.setText(String.format("%d %%", 100 - progress));
                    maleText.setText(String.format("%d %%", progress));
                } else {
                    progressBar.setProgress(0);
                    viewerText.setText(String.format("%d", 0));
                    femaleText.setText(String.format("%d %%", 0));
                    maleText.setText(String.format("%d %%", 0));
                }
                // These two counts are set whenever statistics exist, whatever the total.
                missText.setText(String.valueOf(userInfo.getStatistics().getMissed_total()));
                heyText.setText(String.valueOf(userInfo.getStatistics().getHeycard_received_times()));
            }
            // The container is cleared before tags are added, so repeated binds from events do not
            // stack duplicate tags. With no viewer tags it ends up empty.
            tagContainer.removeAllViews();
            if (userInfo.getViewer_tags() != null) {
                // Each tag gets full width, weight 1 and an 8dp margin on every side.
                for (HeyTagInfo tag : userInfo.getViewer_tags().getTotal()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    int margin = ScreenUtils.dpToPx(getActivity(), 8);
                    params.setMargins(margin, margin, margin, margin);
                    TextView text = createTagView(tag);
                    tagContainer.addView(text, params);
                }
            }
        }
    }

    private TextView createTagView(HeyTagInfo tag) {
        // Tag ids are 1-based indexes into R.array.tags, so id "3" shows "#" followed by the entry
        // at index 2. A non-numeric id throws NumberFormatException, and an id outside 1 to the
        // array length throws ArrayIndexOutOfBoundsException.
        String[] tagTexts = getResources().getStringArray(R.array.tags);
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(String.format("#%s", tagTexts[Integer.parseInt(tag.getTag_id()) - 1]));
        text.setTextSize(20);
        text.setTextColor(getResources().getColor(R.color.color_male));
        return text;
    }

    /**
     * Defers to the helper, which decides from the event and the scroll view whether the
     * scroll-tab container takes the touch.
     */
    @Override
    public boolean shouldInterceptTouch(MotionEvent event) {
        return touchHelper.handleTouch(event, scrollView);
    }

    /**
     * The photo callbacks and the click handler do nothing in this tab.
     */
    @Override
    public void onPhotoCropped(String croppedPath) {
    }

    @Override
    public void onPhotoPicked(String pickedPath) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event instanceof UserInfoEvent) {
            // isEmpty guards against a null or empty message. An event for another user's id is
            // ignored.
            if (!TextUtils.isEmpty(event.getMessage()) && event.getMessage().equals(userId)) {
                userInfo = ((UserInfoEvent) event).getUserInfo();
                refresh();
            }
        }
        // Runs for every event, after any rebind above.
        super.onEvent(event);
    }
}
