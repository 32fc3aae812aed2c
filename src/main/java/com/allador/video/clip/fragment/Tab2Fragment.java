/*
 * An editing-tools tab where each of six buttons starts the same flow. It remembers which button
 * was tapped, requests a full-screen ad, and on ad close makes sure all-files storage access is
 * granted before opening the media picker. The picker is launched with a request code chosen from
 * the remembered button. PickerResultHandler, registered at attach time, turns the result into the
 * matching editor screen. Views are cached by id for the lifetime of the fragment's view.
 */
package com.allador.video.clip.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.video.clip.app.R;
import com.allador.video.clip.content.PermissionUtils;
import com.allador.video.clip.ad.AdFragment;
import com.allador.video.clip.entity.PickerMediaParameter;
import com.allador.video.clip.view.PickerMediaContract;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Tab2Fragment extends AdFragment {
  /**
   * Maps layout ids to found views. It is cleared in onDestroyView, so views from an old layout
   * are not returned.
   */
  private HashMap viewCache;

  /**
   * The last tool button tapped; launchPicker compares it with each button to choose a request
   * code. It stays set after use, so each later ad close opens the picker for that same tool.
   */
  private View selectedView;

  /**
   * Null until onAttach registers it; launchPicker returns without doing anything while it is
   * null.
   */
  private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

  /**
   * These static helpers give the anonymous listeners access to the fragment's fields and methods.
   */
  public static final FragmentActivity getHostActivity(Tab2Fragment fragment) {
    return fragment.activity;
  }

  public static final void setSelectedView(Tab2Fragment fragment, View view) {
    fragment.selectedView = view;
  }

  public static final void showFullVideo(Tab2Fragment fragment) {
    fragment.showFullVideoIfDue();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tab2_ui;
  }

  @Override
  protected void initViews() {
    ((QMUITopBarLayout)this.findViewCached(R.id.topbar)).setTitle("视频编辑");
    this.showNativeAdIfDue((FrameLayout)this.findViewCached(R.id.fl));
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_filter)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_inverted)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_mirror)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_graffiti)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_text)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_crop)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Tab2Fragment.setSelectedView(Tab2Fragment.this, view);
        Tab2Fragment.showFullVideo(Tab2Fragment.this);
      }
    });
  }

  @Override
  protected void onAdClosed() {
    super.onAdClosed();
    ((QMUITopBarLayout)this.findViewCached(R.id.topbar)).post(new Runnable() {
      @Override
      public final void run() {
        // If MANAGE_EXTERNAL_STORAGE is already granted, the picker opens directly; otherwise a
        // dialog asks first.
        if (XXPermissions.isGranted(Tab2Fragment.getHostActivity(Tab2Fragment.this), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
          Tab2Fragment.this.launchPicker();
        } else {
          QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(Tab2Fragment.getHostActivity(Tab2Fragment.this));
          builder.setTitle("权限");
          builder.setMessage("是否授予存储权限，用于文件选择和文件存储！");
          // Cancel only dismisses the dialog, so no picker opens and the stored choice remains for
          // the next ad close.
          builder.addAction("取消", DismissDialogListener.INSTANCE);
          builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
              // The picker opens only from onGranted. The dialog is dismissed right after the
              // request starts, whatever its outcome.
              PermissionUtils.requestPermission(Tab2Fragment.getHostActivity(Tab2Fragment.this), new PermissionUtils.PermissionCallback() {
                @Override
                public final void onGranted() {
                  Tab2Fragment.this.launchPicker();
                }
              }, "android.permission.MANAGE_EXTERNAL_STORAGE");
              dialog.dismiss();
            }
          });
          builder.show();
        }

      }
    });
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Works the same way as the cache in HomeItemFragment: it returns null before the view exists,
   * and a null lookup is retried on the next call.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The result launcher must be registered before the fragment is created, so it is done here
    // rather than when a button is tapped. The handler gets the attach context so it can start
    // editor screens.
    this.pickerLauncher = this.registerForActivityResult(new PickerMediaContract(), new PickerResultHandler(context));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public final void launchPicker() {
    View view = this.selectedView;
    if (view != null) {
      ActivityResultLauncher<PickerMediaParameter> launcher;
      PickerMediaParameter parameter;
      int requestCode;
      // Example: tapping qib_inverted stores that button. This chain then falls through to the
      // inverted branch and launches with video() and request code 7, which PickerResultHandler
      // maps to InvertedActivity.
      if (Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_filter))) {
        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 3;
      } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_inverted))) {
        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 7;
      } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_mirror))) {
        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 1;
      } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_graffiti))) {
        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 4;
      } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_text))) {
        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 5;
      } else {
        // A view that matches none of the six buttons launches nothing.
        if (!Intrinsics.areEqual(view, (QMUIAlphaImageButton)this.findViewCached(R.id.qib_crop))) {
          return;
        }

        launcher = this.pickerLauncher;
        if (launcher == null) {
          return;
        }

        parameter = (new PickerMediaParameter()).video();
        requestCode = 2;
      }

      // Every branch asks for video only. The request code is attached to the parameter, and
      // PickerResultHandler reads it back from the result's getRequestCode.
      launcher.launch(parameter.requestCode(requestCode));
    }
  }
}
