/*
 * Connects VideoRecordActivity's ten @Bind view fields to views found by id in the given source.
 * bind looks up and casts each view; unbind sets each field back to null. ButterKnife.bind(this)
 * in the activity's onCreate reaches this binder, so the fields are filled before initTopBar,
 * initRecorderAndSurface and initCaptureButtons use them.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import butterknife.ButterKnife;

import com.elreria.android.hey.R;

public class VideoRecordActivity$$ViewBinder<T extends com.elreria.android.hey.ui.broadcast.VideoRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted field name appears
   * in that error. castView then converts the view to the field's type, so a view of the wrong
   * type fails here at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loadingBar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_capture, "field 'btnCapture'");
    target.btnCapture = finder.castView(view, R.id.btn_capture, "field 'btnCapture'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.text_delete_tip, "field 'textDeleteTip'");
    target.textDeleteTip = finder.castView(view, R.id.text_delete_tip, "field 'textDeleteTip'");
    view = finder.findRequiredView(source, R.id.layout_delete_bg, "field 'layoutDeleteBg'");
    target.layoutDeleteBg = finder.castView(view, R.id.layout_delete_bg, "field 'layoutDeleteBg'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.video_surface, "field 'videoSurface'");
    target.videoSurface = finder.castView(view, R.id.video_surface, "field 'videoSurface'");
    view = finder.findRequiredView(source, R.id.surface_layout, "field 'surfaceLayout'");
    target.surfaceLayout = finder.castView(view, R.id.surface_layout, "field 'surfaceLayout'");
  }

  /**
   * After unbind, every bound field is null, so the activity must not touch these views again.
   */
  @Override public void unbind(T target) {
    target.textTime = null;
    target.loadingBar = null;
    target.btnCancel = null;
    target.btnCapture = null;
    target.btnCommit = null;
    target.textDeleteTip = null;
    target.layoutDeleteBg = null;
    target.loadingLayout = null;
    target.videoSurface = null;
    target.surfaceLayout = null;
  }
}
