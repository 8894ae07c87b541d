// Stand-in for HintCaseAssets' RevealRectangularShapeAnimator (JCenter only): fades the overlay in.
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class RevealRectangularShapeAnimator extends ShapeAnimator {

    public RevealRectangularShapeAnimator() {
        super(0f, 1f);
    }
}
