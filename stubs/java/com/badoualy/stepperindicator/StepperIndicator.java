// Stand-in for com.badoualy:stepper-indicator (not served by any registry): a row of step circles,
// filled up to and including the current step.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepperIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * density);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    /** wrap_content height is 24dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount <= 0)
            return;
        float stepWidth = (float) getWidth() / stepCount;
        float radius = Math.min(stepWidth, getHeight()) / 4;
        for (int i = 0; i < stepCount; i++) {
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(stepWidth * i + stepWidth / 2, getHeight() / 2f, radius, paint);
        }
    }
}
