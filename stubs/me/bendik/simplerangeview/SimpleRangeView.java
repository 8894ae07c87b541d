// Stand-in for me.bendik.simplerangeview.SimpleRangeView (not served): a row of `count` ticks with
// two draggable thumbs selecting the range start..end. Dragging reports each thumb move to the
// OnTrackRangeListener; lifting the finger reports the range to the OnChangeRangeListener.
package me.bendik.simplerangeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRangeView extends View {

    public interface OnChangeRangeListener {
        void onRangeChanged(SimpleRangeView rangeView, int start, int end);
    }

    public interface OnTrackRangeListener {
        void onStartRangeChanged(SimpleRangeView rangeView, int start);

        void onEndRangeChanged(SimpleRangeView rangeView, int end);
    }

    private static final int NONE = 0;
    private static final int START = 1;
    private static final int END = 2;

    private int count = 10;
    private int start = 0;
    private int end = count - 1;
    private boolean showActiveTicks = true;
    private OnChangeRangeListener onChangeRangeListener;
    private OnTrackRangeListener onTrackRangeListener;
    private int dragging = NONE;

    private final float thumbRadius;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This stub ignores the layout's own attributes: count, start, end and colours come only from
     * the defaults here and the setters, while the library reads such settings from XML
     * attributes.
     */
    public SimpleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(4 * density);
        TypedArray accent = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        activePaint.setColor(accent.getColor(0, Color.DKGRAY));
        accent.recycle();
        activePaint.setStrokeWidth(4 * density);
    }

    public int getCount() {
        return count;
    }

    /** The number of ticks; start and end are kept within them. */
    public void setCount(int count) {
        this.count = Math.max(1, count);
        end = clamp(end);
        start = Math.min(clamp(start), end);
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = clamp(start);
        end = Math.max(end, this.start);
        invalidate();
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = clamp(end);
        start = Math.min(start, this.end);
        invalidate();
    }

    public boolean getShowActiveTicks() {
        return showActiveTicks;
    }

    public void setShowActiveTicks(boolean showActiveTicks) {
        this.showActiveTicks = showActiveTicks;
        invalidate();
    }

    public void setOnChangeRangeListener(OnChangeRangeListener listener) {
        onChangeRangeListener = listener;
    }

    public void setOnTrackRangeListener(OnTrackRangeListener listener) {
        onTrackRangeListener = listener;
    }

    private int clamp(int tick) {
        return Math.max(0, Math.min(count - 1, tick));
    }

    private float tickSpacing() {
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return count > 1 ? track / (count - 1) : 0;
    }

    private float tickX(int tick) {
        return getPaddingLeft() + thumbRadius + tick * tickSpacing();
    }

    private int tickAt(float x) {
        float spacing = tickSpacing();
        return spacing > 0 ? clamp(Math.round((x - tickX(0)) / spacing)) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + Math.round(2 * thumbRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(tickX(0), y, tickX(count - 1), y, linePaint);
        canvas.drawLine(tickX(start), y, tickX(end), y, activePaint);
        for (int tick = 0; tick < count; tick++) {
            boolean active = tick >= start && tick <= end;
            if (!active || showActiveTicks) {
                canvas.drawCircle(tickX(tick), y, thumbRadius / 3, active ? activePaint : linePaint);
            }
        }
        canvas.drawCircle(tickX(start), y, thumbRadius, activePaint);
        canvas.drawCircle(tickX(end), y, thumbRadius, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; when both sit on one tick, the side touched decides.
                dragging = Math.abs(x - tickX(start)) < Math.abs(x - tickX(end))
                        || (start == end && x < tickX(start)) ? START : END;
                getParent().requestDisallowInterceptTouchEvent(true);
                track(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE) {
                    dragging = NONE;
                    if (onChangeRangeListener != null) {
                        onChangeRangeListener.onRangeChanged(this, start, end);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x) {
        int tick = tickAt(x);
        if (dragging == START && Math.min(tick, end) != start) {
            start = Math.min(tick, end);
            invalidate();
            if (onTrackRangeListener != null) {
                onTrackRangeListener.onStartRangeChanged(this, start);
            }
        } else if (dragging == END && Math.max(tick, start) != end) {
            end = Math.max(tick, start);
            invalidate();
            if (onTrackRangeListener != null) {
                onTrackRangeListener.onEndRangeChanged(this, end);
            }
        }
    }
}
