package com.allador.video.clip.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allador.video.clip.activity.PickerMediaActivity;
import com.allador.video.clip.entity.PickerMediaParameter;
import com.allador.video.clip.entity.PickerMediaResult;

import java.util.ArrayList;

/**
 * Launches PickerMediaActivity and turns its result into a PickerMediaResult tagged with the
 * request code.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter,PickerMediaResult> {

    /**
     * Stored per instance and overwritten by each createIntent. The picker hands the code back
     * with its result, which is used first, so a contract made anew (host recreated) still tags
     * the result with its launch's code.
     */
    private int requestCode = 1001;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        // With a null input the activity gets no options, and the result keeps the previous or
        // default code.
        if (input!=null) {
            requestCode = input.getRequestCode();
            intent.putExtra("PickerMediaOptions", input);
            intent.putExtra("PickerMedia", input.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        PickerMediaResult pickerMediaResult = new PickerMediaResult(intent != null ? intent.getIntExtra("requestCode", requestCode) : requestCode);

        // Only result code 1000 is taken as success; any other code, including RESULT_OK, gives an
        // empty result.
        if (resultCode== 1000&& intent!=null){
            // The selection comes back under the same "PickerMediaOptions" key that was used to
            // send the options.
            ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("PickerMediaOptions");
            if (parcelableArrayListExtra!=null&&parcelableArrayListExtra.size()>0){
                pickerMediaResult.addData(parcelableArrayListExtra);
            }
        }

        return pickerMediaResult;
    }
}
