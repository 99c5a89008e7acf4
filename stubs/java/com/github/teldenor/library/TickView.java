// Stand-in for the tick view library's TickView (not served by any registry): written from the app's calls.
package com.github.teldenor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark: a grey ring when unchecked, a yellow disc with a white tick when checked.
 * A click toggles it. Attributes in the layout XML are not read.
 */
public class TickView extends View {
    private static final int DEFAULT_SIZE_DP = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean performClick() {
        mChecked = !mChecked;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = Math.min(cx, cy) / 6f;
        float radius = Math.min(cx, cy) - stroke;
        mPaint.setStrokeWidth(stroke);
        if (!mChecked) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFCCCCCC);
            canvas.drawCircle(cx, cy, radius, mPaint);
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFC107);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mTick.reset();
        mTick.moveTo(cx - radius * 0.45f, cy);
        mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        mTick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mTick, mPaint);
    }
}
