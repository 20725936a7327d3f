/*
 * Copies five views of the play layout into the matching fields of a BroadcastPlayActivity when
 * bind runs, and clears them all again in unbind. findRequiredView throws when an id is missing
 * from the layout, and castView turns each view into the field's type.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import butterknife.ButterKnife;

import com.elreria.android.hey.R;

public class BroadcastPlayActivity$$ViewBinder<T extends BroadcastPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.top_layer, "field 'topLayer'");
    target.topLayer = finder.castView(view, R.id.top_layer, "field 'topLayer'");
    view = finder.findRequiredView(source, R.id.bottom_layer, "field 'bottomLayer'");
    target.bottomLayer = finder.castView(view, R.id.bottom_layer, "field 'bottomLayer'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Setting each field to null drops the activity's hold on its views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.surfaceView = null;
    target.topLayer = null;
    target.bottomLayer = null;
    target.progressBar = null;
  }
}
