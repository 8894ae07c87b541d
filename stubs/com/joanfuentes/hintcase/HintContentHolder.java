// Stand-in for HintCase's com.joanfuentes.hintcase.HintContentHolder (JCenter only): makes the
// view of the hint block.
package com.joanfuentes.hintcase;

import android.view.View;
import android.view.ViewGroup;

public abstract class HintContentHolder {

    public abstract View getView(ViewGroup parent);
}
