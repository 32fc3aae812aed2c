/*
 * Receives the media picker's result and opens the editing screen that matches the request code
 * the picker was launched with, passing along the chosen file path. Tab2Fragment registers it at
 * attach time and launches the picker with codes 1 to 5 and 7. Codes 6, 8 and 9 are also handled
 * here.
 */
package com.allador.video.clip.fragment;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.allador.video.clip.activity.function.CompressActivity;
import com.allador.video.clip.activity.function.CropActivity;
import com.allador.video.clip.activity.function.FilterActivity;
import com.allador.video.clip.activity.function.GraffitiActivity;
import com.allador.video.clip.activity.function.InvertedActivity;
import com.allador.video.clip.activity.function.JoinerActivity;
import com.allador.video.clip.activity.function.MirrorActivity;
import com.allador.video.clip.activity.function.RelogoActivity;
import com.allador.video.clip.activity.function.TextActivity;
import com.allador.video.clip.entity.MediaModel;
import com.allador.video.clip.entity.PickerMediaResult;

import kotlin.collections.CollectionsKt;

final class PickerResultHandler<O> implements ActivityResultCallback<PickerMediaResult> {
  final Context context;

  PickerResultHandler(Context context) {
    this.context = context;
  }

  @Override
  public final void onActivityResult(PickerMediaResult it) {
    // When isPicker is false, the result is ignored.
    if (it.isPicker()) {
      Object item;
      // Codes 1 to 8 read only the first selected item, so they assume at least one result. An
      // unknown code does nothing.
      switch(it.getRequestCode()) {
      case 1:
        // The third argument is a title string passed to the mirror screen.
        MirrorActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath(), "视频镜像");
        break;
      case 2:
        CropActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath());
        break;
      case 3:
        FilterActivity.Companion filterStarter = FilterActivity.Companion;
        Context filterContext = this.context;
        item = it.getResultData().get(0);
        String filterPath = ((MediaModel)item).getPath();
        filterStarter.start(filterContext, filterPath);
        break;
      case 4:
        GraffitiActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath());
        break;
      case 5:
        com.allador.video.clip.activity.function.TextActivity.Companion textStarter = com.allador.video.clip.activity.function.TextActivity.Companion;
        Context textContext = this.context;
        item = it.getResultData().get(0);
        String textPath = ((MediaModel)item).getPath();
        textStarter.launch(textContext, textPath);
        break;
      case 6:
        RelogoActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath());
        break;
      case 7:
        InvertedActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath());
        break;
      case 8:
        CompressActivity.companion.start(this.context, ((MediaModel)it.getResultData().get(0)).getPath());
        // Returning here ends the method just as break would.
        return;
      case 9:
        // Code 9 needs two selected items. Their paths are put in order into a list for the
        // joining screen.
        com.allador.video.clip.activity.function.JoinerActivity.Launcher joinerLauncher = JoinerActivity.Launcher;
        Context joinerContext = this.context;
        String[] paths = new String[2];
        item = it.getResultData().get(0);
        String path = ((MediaModel)item).getPath();
        paths[0] = path;
        item = it.getResultData().get(1);
        path = ((MediaModel)item).getPath();
        paths[1] = path;
        joinerLauncher.start(joinerContext, CollectionsKt.arrayListOf(paths));
      }

    }
  }
}
