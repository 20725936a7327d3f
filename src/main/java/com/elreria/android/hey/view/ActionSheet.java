/*
 * Builds a bottom menu as a fragment. createBuilder picks the FragmentManager, the Builder writes
 * fields straight into a new ActionSheet, and show() adds it over android.R.id.content.
 * onCreateView builds every view in code and gives each item row its array index as view id. The
 * cancel row and the dim background get negative ids, so onClick tells all of them apart by id
 * alone. dismiss removes the fragment once and then reports to the listener. Only the title, the
 * cancel title and the outside-touch flag go through the saved-state bundle.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu that rises from the bottom of the screen over a dimmed background: a title, one row per
 * item and a cancel row. It lives as a fragment laid over the activity's content.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    /**
     * onItemClick gets the tapped row's index into the items array. onDismiss follows the first
     * dismissal, with isCancel true for the cancel row or an outside tap and false after an item.
     */
    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onItemClick(ActionSheet actionSheet, int index);
    }

    /**
     * Both ids are negative so they can't clash with an item row, whose id is its index from 0
     * upward.
     */
    private static final int CANCEL_ID = -1;

    private static final int BACKGROUND_ID = -2;

    private static final String KEY_TITLE = "title";

    private static final String KEY_CANCEL_TITLE = "cancelTitle";

    private static final String KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelableOnTouchOutside";

    private String title;

    private String cancelTitle;

    /**
     * Empty by default, so the row loop in onCreateView runs zero times when no items were set.
     * setOtherButtonTitles must not be given null, because onCreateView reads its length.
     */
    private String[] items = new String[0];

    private boolean cancelableOnTouchOutside;

    private ActionSheetListener listener;

    /**
     * Set by the Builder from createBuilder's choice; dismiss falls back to getFragmentManager()
     * when it is null.
     */
    private FragmentManager fragmentManager;

    /**
     * Guards dismiss, so a second tap during removal neither removes the fragment again nor calls
     * onDismiss twice.
     */
    private boolean dismissed;

    /**
     * A context that isn't a FragmentActivity keeps the manager passed in.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        // The sheet covers the whole window, so it goes to the activity's own manager even when a
        // nested fragment's manager is given.
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        return new Builder(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the system recreates the fragment; a fresh
        // sheet keeps the values the Builder set.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            cancelTitle = savedInstanceState.getString(KEY_CANCEL_TITLE);
            cancelableOnTouchOutside = savedInstanceState.getBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_CANCEL_TITLE, cancelTitle);
        outState.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The full-window root is the dim layer: 0x88000000 is black at 136/255 alpha, about 53%,
        // and its clicks arrive in onClick with BACKGROUND_ID.
        FrameLayout root = new FrameLayout(context);
        root.setId(BACKGROUND_ID);
        root.setBackgroundColor(0x88000000);
        root.setOnClickListener(this);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the white sheet are consumed here and don't fall through to the
        // background, which could dismiss it.
        sheet.setClickable(true);
        if (title != null) {
            TextView titleView = row(context, title, Color.GRAY);
            titleView.setClickable(false);
            sheet.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            TextView itemView = row(context, items[i], Color.BLACK);
            // The index doubles as the view id and is passed straight to onItemClick; for example,
            // the third item has id 2.
            itemView.setId(i);
            itemView.setOnClickListener(this);
            sheet.addView(itemView);
        }
        // Without a cancel title the row shows a built-in label.
        TextView cancelView = row(context, cancelTitle != null ? cancelTitle : "取消", Color.BLACK);
        cancelView.setId(CANCEL_ID);
        cancelView.setOnClickListener(this);
        sheet.addView(cancelView);
        // Anchored to the bottom of the root at full width; its height follows its rows.
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        // 14dp converted to pixels: at density 3 that is 42px on every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids map as follows: -2 is the background, -1 is cancel, and 0 and up are items.
        int id = v.getId();
        if (id == BACKGROUND_ID) {
            if (cancelableOnTouchOutside) {
                dismiss(true);
            }
        } else if (id == CANCEL_ID) {
            dismiss(true);
        } else {
            // onItemClick runs before dismiss(false), so the host sees the item before onDismiss.
            if (listener != null) {
                listener.onItemClick(this, id);
            }
            dismiss(false);
        }
    }

    private void dismiss(boolean isCancel) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        FragmentManager manager = fragmentManager != null ? fragmentManager : getFragmentManager();
        if (manager != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {

        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            sheet.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            sheet.title = title;
            return this;
        }

        public Builder setCancelButtonTitle(String cancelTitle) {
            sheet.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.items = titles;
            return this;
        }

        /**
         * Same as setOtherButtonTitles; the caller's array is stored as is.
         */
        public Builder addSheetItems(String[] titles) {
            return setOtherButtonTitles(titles);
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        /**
         * Adds the sheet under the tag "ActionSheet" on top of android.R.id.content, the
         * activity's content root, using the manager chosen in createBuilder.
         */
        public ActionSheet show() {
            sheet.fragmentManager.beginTransaction().add(android.R.id.content, sheet, "ActionSheet")
                    .commitAllowingStateLoss();
            return sheet;
        }
    }
}
