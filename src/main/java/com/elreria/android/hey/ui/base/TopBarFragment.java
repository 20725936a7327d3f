/*
 * Base fragment that inflates the layout a subclass names and picks up its top navigation bar. It
 * then runs the subclass's setup hooks, first initContent and then initViews with the inflated
 * root.
 */
package com.elreria.android.hey.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.view.NavigateBar;

public abstract class TopBarFragment extends AppLogicBase {

    public NavigateBar topBar;

    public abstract int getLayoutResId();

    public abstract void initContent();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout params of the XML root element are not applied.
        View view = inflater.inflate(getLayoutResId(), null);

        topBar = (NavigateBar) view.findViewById(R.id.layout_topbar);
        initContent();
        initViews(view);
        return view;
    }

    public void initViews(View rootLayout) {}

}
