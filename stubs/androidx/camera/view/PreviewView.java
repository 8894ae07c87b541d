// Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view is not in the build): a
// plain FrameLayout that layouts can inflate; no camera preview is shown in it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
