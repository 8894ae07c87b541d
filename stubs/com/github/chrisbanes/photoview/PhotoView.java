// Stand-in for chrisbanes' PhotoView (com.github.chrisbanes.photoview.PhotoView, JitPack only): an
// ImageView without the pinch-zoom gestures.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
