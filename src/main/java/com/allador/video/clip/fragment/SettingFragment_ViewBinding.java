/*
 * Looks up each required view by id in the inflated layout and assigns fields on SettingFragment,
 * throwing if an id is missing. Each clickable view gets its own debouncing listener, and the
 * notice icon is also cast to ImageView for its field.
 */
package com.allador.video.clip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.clip.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds SettingFragment's views and sends clicks from the personalised-ads icon, feedback, policy,
 * privacy and about to viewClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  private View feedbackView;

  private View policyView;

  private View privacyView;

  private View aboutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    // castView checks that the found view really is an ImageView and names the field in the error
    // if it is not.
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The beian_numb view backs the tvBeian field.
    target.tvBeian = Utils.findRequiredViewAsType(source, R.id.beian_numb, "field 'tvBeian'", TextView.class);
    // Feedback, policy, privacy and about have no fields in the fragment. Only their click
    // listeners are attached, and each reference is kept here.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    feedbackView = view;
    // Each listener hands the clicked view to viewClick, which tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
