/*
 * Collects feedback text and lets the user attach one picture. Clicks on the submit button and on
 * the image reach onViewClick through the binding class. Picking an image first checks the storage
 * permission. When it is missing, the user confirms a dialog and PermissionUtils asks for it. The
 * media picker then opens, and Glide draws its result into the image view. pickMediaLauncher
 * serves both the direct path and the post-permission path, so it must be registered before either
 * runs.
 */
package com.allador.video.clip.activity;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.allador.video.clip.base.BaseActivity;
import com.allador.video.clip.content.PermissionUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.allador.video.clip.entity.MediaModel;
import com.allador.video.clip.entity.PickerMediaParameter;
import com.allador.video.clip.entity.PickerMediaResult;
import com.allador.video.clip.view.PickerMediaContract;
import com.hjq.permissions.XXPermissions;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.addimg)
    ImageView addimg;
    /**
     * Created once in initView and reused for every pick; it stays null until then.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_text).setOnClickListener(this::onBackClick);
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // the launcher is built during setup rather than inside the click handler.
        pickMediaLauncher =
                registerForActivityResult(
                        new PickerMediaContract(),
                        new ActivityResultCallback<PickerMediaResult>() {
                            @Override
                            public void onActivityResult(PickerMediaResult result) {
                                // When isPicker is false the image view keeps its current picture;
                                // otherwise only the first result entry is drawn, which matches
                                // the max(1) limit set on every launch.
                                if (result.isPicker()) {
                                    Glide.with(mContext).load(((MediaModel) result.getResultData().get(0)).getPath()).into(addimg);
                                }
                            }
                        });
    }

    @OnClick({R.id.btnSubmit, R.id.addimg})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The tip is shown against the text field before the field is cleared and the
                // activity finishes.
                showTip(etContent,"提交成功");
                etContent.setText("");
                finish();
                break;
            case R.id.addimg:
                // Both branches end in the same one-picture launch; the dialog path only puts the
                // permission request in between.
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    // 有权限，直接选择图片
                    PickerMediaParameter parameter = new PickerMediaParameter();
                    parameter.picture();
                    parameter.max(1);
                    pickMediaLauncher.launch(parameter);
                } else {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle("权限")
                            .setMessage("需要获取存取权限，用于选择图片")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addAction("取消", (dialog, which) -> dialog.dismiss())
                            .addAction("确认", (dialog, which) -> requestStoragePermission(dialog, which))
                            .show();
                }
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Dismisses the dialog before requesting. Only onGranted is overridden, so when permission is
     * refused nothing further happens here and no picker opens.
     */
    private void requestStoragePermission(QMUIDialog dialog, int which) {
        dialog.dismiss();
        // 请求存储权限
        PermissionUtils.requestPermission(mContext, new PermissionUtils.PermissionCallback() {

            @Override
            public void onGranted() {
                // 选择图片
                PickerMediaParameter parameter = new PickerMediaParameter();
                parameter.picture();
                parameter.max(1);
                pickMediaLauncher.launch(parameter);
            }

        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
