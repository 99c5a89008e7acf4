// Stand-in for the pull-to-refresh library's curved header (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Header shown above the content while it is pulled down or refreshing: a coloured band whose
 * lower edge bulges downwards, with a white dot in it. With horizontal drag on, the bulge and the
 * dot follow the finger across.
 */
public class BezierRadarHeader extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mEnableHorizontalDrag;
    private float mDragX = -1f;

    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        mEnableHorizontalDrag = enable;
        return this;
    }

    /** Finger position across the header, in pixels; set by the SmartRefreshLayout. */
    public void setDragX(float x) {
        mDragX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float cx = mEnableHorizontalDrag && mDragX >= 0f ? mDragX : width / 2f;
        float edge = height * 0.6f;
        mPath.reset();
        mPath.moveTo(0f, 0f);
        mPath.lineTo(width, 0f);
        mPath.lineTo(width, edge);
        // The curve's lowest point lies near the bottom of the header.
        mPath.quadTo(cx, height * 1.15f, 0f, edge);
        mPath.close();
        mPaint.setColor(0xFF3F51B5);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, edge / 2f, edge / 6f, mPaint);
    }
}
