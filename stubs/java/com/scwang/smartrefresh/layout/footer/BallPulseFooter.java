// Stand-in for the pull-to-refresh library's dotted footer (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Footer shown under the content while it is pulled up or loading more: three grey dots.
 */
public class BallPulseFooter extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpinnerStyle mSpinnerStyle;
    private float mProgress = 1f;

    public BallPulseFooter(Context context) {
        super(context);
        mPaint.setColor(0xFF999999);
    }

    /** With SpinnerStyle.Scale the dots grow with the pulled distance. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /** Share of the footer pulled into view, 0 to 1; set by the SmartRefreshLayout. */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4f * getResources().getDisplayMetrics().density;
        if (mSpinnerStyle == SpinnerStyle.Scale) {
            radius *= mProgress;
        }
        float gap = radius * 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * gap, cy, radius, mPaint);
        }
    }
}
