/*
 * Shows one image button whose drawable and reported value both come from the TYPE argument read
 * at attach time. A click passes that value to the callback when one is set. Views are looked up
 * once per view lifetime and cached by id, and the cache is cleared when the view is destroyed.
 */
package com.allador.video.clip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.video.clip.app.R;
import com.allador.video.clip.content.ProgressListener;
import com.allador.video.clip.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

public final class HomeItemFragment extends BaseFragment {
  private HashMap viewCache;

  /**
   * Holds a drawable resource id, which is set as the button image and also passed to onProgress.
   */
  private int type;
  private ProgressListener callback;

  public static final int getFragmentType(HomeItemFragment fragment) {
    return fragment.type;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_item;
  }

  @Override
  protected void initViews() {
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_item)).setImageResource(this.type);
    ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_item)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // With no callback assigned the click reports nothing.
        ProgressListener callback = HomeItemFragment.this.getCallback();
        if (callback != null) {
          callback.onProgress(HomeItemFragment.getFragmentType(HomeItemFragment.this));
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
   * Returns null when there is no view yet. A null lookup result is stored too, but it counts as a
   * miss, so it is looked up again on the next call.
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

  public final ProgressListener getCallback() {
    return this.callback;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Bundle arguments = this.getArguments();
    // Without arguments, the previous type is kept, which is 0 by default.
    this.type = arguments != null ? arguments.getInt("TYPE") : this.type;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
}
