// Stand-in for HintCaseAssets' SimpleHintContentHolder (JCenter only): a title and a text, each
// with its text appearance, inside the given margins.
package com.joanfuentes.hintcaseassets.hintcontentholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.joanfuentes.hintcase.HintContentHolder;

public class SimpleHintContentHolder extends HintContentHolder {

    private final Builder builder;

    private SimpleHintContentHolder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout block = new LinearLayout(parent.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(builder.gravity);
        block.setPadding(builder.marginLeft, builder.marginTop, builder.marginRight, builder.marginBottom);
        addText(block, builder.title, builder.titleStyle);
        addText(block, builder.text, builder.contentStyle);
        return block;
    }

    private void addText(LinearLayout block, String text, int style) {
        if (text != null) {
            TextView view = new TextView(block.getContext());
            if (style != 0) {
                TextViewCompat.setTextAppearance(view, style);
            }
            view.setGravity(builder.gravity);
            view.setText(text);
            block.addView(view);
        }
    }

    public static class Builder {

        private final Context context;
        private int gravity;
        private String title;
        private String text;
        private int titleStyle;
        private int contentStyle;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitleStyle(int resId) {
            titleStyle = resId;
            return this;
        }

        public Builder setContentStyle(int resId) {
            contentStyle = resId;
            return this;
        }

        public Builder setMarginByResourcesId(int left, int top, int right, int bottom) {
            Resources resources = context.getResources();
            marginLeft = resources.getDimensionPixelSize(left);
            marginTop = resources.getDimensionPixelSize(top);
            marginRight = resources.getDimensionPixelSize(right);
            marginBottom = resources.getDimensionPixelSize(bottom);
            return this;
        }

        public SimpleHintContentHolder build() {
            return new SimpleHintContentHolder(this);
        }
    }
}
