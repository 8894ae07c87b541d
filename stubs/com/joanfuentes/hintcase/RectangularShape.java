// Stand-in for HintCase's com.joanfuentes.hintcase.RectangularShape (JCenter only): the target's
// rectangle, left clear while the rest of the overlay is dimmed.
package com.joanfuentes.hintcase;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class RectangularShape {

    final Rect bounds = new Rect();

    void setBounds(View target, View parent) {
        int[] targetLocation = new int[2];
        int[] parentLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        parent.getLocationInWindow(parentLocation);
        int left = targetLocation[0] - parentLocation[0];
        int top = targetLocation[1] - parentLocation[1];
        bounds.set(left, top, left + target.getWidth(), top + target.getHeight());
    }

    void drawOutside(Canvas canvas, Paint paint, int width, int height) {
        canvas.drawRect(0, 0, width, bounds.top, paint);
        canvas.drawRect(0, bounds.bottom, width, height, paint);
        canvas.drawRect(0, bounds.top, bounds.left, bounds.bottom, paint);
        canvas.drawRect(bounds.right, bounds.top, width, bounds.bottom, paint);
    }
}
