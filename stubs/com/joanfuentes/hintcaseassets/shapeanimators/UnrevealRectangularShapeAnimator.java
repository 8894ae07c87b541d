// Stand-in for HintCaseAssets' UnrevealRectangularShapeAnimator (JCenter only): fades the overlay
// out.
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class UnrevealRectangularShapeAnimator extends ShapeAnimator {

    public UnrevealRectangularShapeAnimator() {
        super(1f, 0f);
    }
}
