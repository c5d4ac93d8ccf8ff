package com.dorrivik.bbschat.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image, as the circleimageview library draws it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
