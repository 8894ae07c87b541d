// Stand-in for com.dinuscxj.ellipsize.EllipsizeTextView (not served): a TextView whose text is
// cut at maxLines, ending with the given ellipsis text instead of the platform's "…".
package com.dinuscxj.ellipsize;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {

    private CharSequence fullText;
    private CharSequence ellipsizeText;
    private int ellipsizeIndex;
    private boolean cutting;

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Text shown at the cut when the text needs more than maxLines; ellipsizeIndex more characters are dropped before it. */
    public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
        this.ellipsizeText = ellipsizeText;
        this.ellipsizeIndex = ellipsizeIndex;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!cutting) fullText = text;
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (fullText != null && ellipsizeText != null) setText(fullText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int max = getMaxLines();
        if (ellipsizeText == null || fullText == null || layout == null || max <= 0 || layout.getLineCount() <= max) return;
        int keep = Math.max(0, layout.getLineEnd(max - 1) - ellipsizeText.length() - ellipsizeIndex - 1);
        cutting = true;
        setText(new SpannableStringBuilder(fullText.subSequence(0, keep)).append(' ').append(ellipsizeText));
        cutting = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
