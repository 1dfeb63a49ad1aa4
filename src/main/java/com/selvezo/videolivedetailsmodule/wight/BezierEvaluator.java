/*
 * Computes points on a cubic Bezier curve for a PointF animation: the animator passes in the start
 * and end points and a fraction, and the two control points are fixed at construction. Each call
 * returns a new PointF.
 */
package com.selvezo.videolivedetailsmodule.wight;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;
    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF pointF0, PointF pointF3) {
        float f = 1 - fraction;

        PointF pointF = new PointF();//结果

        // Bernstein weights: at fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125, so the
        // midpoint leans toward the two control points.
        pointF.x = f*f*f* (pointF0.x) + 3*f*f* (fraction)* (pointF1.x)+3*f* (fraction)*(fraction)* (pointF2.x)+( fraction)*( fraction)*( fraction)* (pointF3.x);//换算公式
        pointF.y = f*f*f*(pointF0.y) + 3*f*f*(fraction)*(pointF1.y)+3*f*(fraction)*( fraction)*(pointF2.y)+( fraction)*( fraction)*(fraction)*(pointF3.y);

        return pointF;
    }
}
