/*
 * Shows a three-column grid picker whose content and title come from the "PickerMedia" flag, which
 * defaults to 2 when absent. The optional PickerMediaParameter supplies the selection cap and the
 * request code sent back; without it the cap is unlimited and the code is 1001. The list is
 * queried once, synchronously, in initView and handed to the adapter, which holds the selection
 * until 确定 reads it.
 */
package com.allador.video.clip.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.adapter.PickerMediaAdapter;
import com.allador.video.clip.base.BaseActivity;
import com.allador.video.clip.content.MediaUtils;
import com.allador.video.clip.entity.PickerMediaParameter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Lists the device's pictures (flag 0), audio (1) or videos (2) from MediaStore; 确定 returns the
 * ticked ones under "PickerMediaOptions", and the request code, with result code 1000, Back
 * returns nothing.
 */
public class PickerMediaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void initView() {
        PickerMediaParameter parameter = getIntent().getParcelableExtra("PickerMediaOptions");
        int flag = getIntent().getIntExtra("PickerMedia", 2);
        // 0 means no limit; the adapter refuses a pick once the count equals its maximum.
        int max = parameter == null || parameter.getMax() <= 0 ? Integer.MAX_VALUE : parameter.getMax();

        PickerMediaAdapter adapter = new PickerMediaAdapter(MediaUtils.queryMedia(this, flag), max);
        // Runs when the adapter refuses a pick; with a max of 9, the tenth tap shows 最多选择9个.
        adapter.setSelectLimitListener(() -> showToast("最多选择" + max + "个"));
        RecyclerView recycler = findViewById(R.id.recycler_picker);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);

        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // Any flag other than 0 or 1 gets the video title, which matches the default of 2.
        if (flag == 0) {
            topBar.setTitle("选择图片");
        } else if (flag == 1) {
            topBar.setTitle("选择音频");
        } else {
            topBar.setTitle("选择视频");
        }
        // Back goes through doOnBackPressed like the system back key, so no result is set and the
        // caller gets the platform's cancelled result.
        topBar.addLeftBackImageButton().setOnClickListener(v -> doOnBackPressed());
        topBar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(v -> {
            setResult(1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", adapter.getSelectedItems())
                    .putExtra("requestCode", parameter == null ? 1001 : parameter.getRequestCode()));
            finish();
        });
    }
}
