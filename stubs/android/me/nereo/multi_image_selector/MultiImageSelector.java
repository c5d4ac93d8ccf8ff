// Stand-in for the multi-image-selector library (me.nereo.multi_image_selector): a plain stand-in
// that opens MultiImageSelectorActivity, which starts the system's image pick intent and hands the
// chosen files back as paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    private final Context context;
    private int count = 9;
    private boolean multi;

    private MultiImageSelector(Context context) {
        this.context = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /** The system picker offers its own sources, camera apps among them. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The system picker cannot preselect images. */
    public MultiImageSelector origin(ArrayList<String> paths) {
        return this;
    }

    /** The chosen paths come back to the activity's onActivityResult under EXTRA_RESULT. */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_COUNT, multi ? count : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
