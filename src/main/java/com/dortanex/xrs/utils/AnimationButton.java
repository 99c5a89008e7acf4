/*
 * Draws a filled rounded button with a centred label and, on start(), morphs it into a circle with
 * a spinning arc. start() runs shrinkProgress from 0 to 1, then arcStartAngle from 0 to 720
 * degrees. Each update calls invalidate(), and onDraw derives the shape, radius, label fade and
 * arc from those two fields alone. animationFinish fires only when the sequence ends by itself,
 * not when reset() cancels it.
 */
package com.dortanex.xrs.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dortanex.xrs.R;

/**
 * A rounded button (the login button) that, once started, shrinks into a circle with a spinning
 * arc while the work runs. A click goes to AnimationButtonListener.onClickListener; when the
 * animation started by start() ends, animationFinish is called. reset() brings the button back.
 * The label is the layout's android:text.
 */
public class AnimationButton extends View {
    private static final long SHRINK_TIME = 300;
    /**
     * Both values are in milliseconds, so the full start() sequence lasts 300 + 1200 = 1500 ms.
     */
    private static final long SPIN_TIME = 1200;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private String text;
    /** 0: full button; 1: a circle. */
    private float shrinkProgress;
    private float arcStartAngle;
    private AnimatorSet animatorSet;
    private AnimationButtonListener listener;

    public interface AnimationButtonListener {
        /** The button was clicked (not while its animation runs). */
        void onClickListener();

        /** The animation started by start() has ended. */
        void animationFinish();
    }

    public AnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The full button's corner radius is 4 dp, for example 12 px at density 3. onDraw grows it
        // toward a circle.
        cornerRadius = 4 * density;
        // The indices 0 and 1 read below follow the order of this attribute array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.text});
        float textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        CharSequence label = a.getText(1);
        a.recycle();
        // A missing label becomes the empty string, so measureText and drawText never get null.
        text = label != null ? label.toString() : "";

        backgroundPaint.setColor(getResources().getColor(R.color.colorTextBlue));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);

        setClickable(true);
        // View keeps a single click listener, so a later setOnClickListener call on this view
        // replaces this one and listener.onClickListener is no longer reached.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the sequence has ended, isRunning is false, so clicks pass again even
                // though the circle stays drawn until reset().
                if (listener != null && (animatorSet == null || !animatorSet.isRunning())) {
                    listener.onClickListener();
                }
            }
        });
    }

    public void setAnimationButtonListener(AnimationButtonListener listener) {
        this.listener = listener;
    }

    /** The label's colour. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Shrinks the button into a circle, spins the arc, then calls animationFinish.
     */
    public void start() {
        // A second start() during the animation is ignored. After the animation has ended, a new
        // set is built and the shrink restarts from 0.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        ValueAnimator shrink = ValueAnimator.ofFloat(0f, 1f);
        shrink.setDuration(SHRINK_TIME);
        shrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shrinkProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 720 degrees in 1200 ms with a linear interpolator is two full turns at a steady 600
        // degrees per second.
        ValueAnimator spin = ValueAnimator.ofFloat(0f, 720f);
        spin.setDuration(SPIN_TIME);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcStartAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorSet = new AnimatorSet();
        // The spin begins only after the shrink ends, and onDraw draws the arc only once
        // shrinkProgress has reached 1.
        animatorSet.playSequentially(shrink, spin);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this start() call's listener. cancel() reports onAnimationCancel
            // and then onAnimationEnd, so the flag keeps reset() from triggering animationFinish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.animationFinish();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Stops any animation and shows the full button again.
     */
    public void reset() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // cancel() leaves both values where they stopped, so they are zeroed to draw the full
        // button with its label at full opacity.
        shrinkProgress = 0f;
        arcStartAngle = 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred width is the label width plus 48 dp plus horizontal padding; for example,
        // a 120 px label at density 2 gives 216 px. resolveSize keeps an exact size and caps the
        // result at an at-most limit.
        int wantedWidth = (int) (textPaint.measureText(text) + 48 * density) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // At width 300 and height 100, full progress gives an inset of 100, leaving a 100 by 100
        // square whose radius of 50 makes a circle. A view taller than wide gets no inset.
        float inset = Math.max(0f, (width - height) / 2f) * shrinkProgress;
        float radius = cornerRadius + (height / 2f - cornerRadius) * shrinkProgress;
        rect.set(inset, 0f, width - inset, height);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (shrinkProgress < 1f) {
            // The label fades with the shrink: alpha is 255 at progress 0 and 127 at 0.5.
            textPaint.setAlpha((int) (255 * (1f - shrinkProgress)));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically on height / 2.
            float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, width / 2f, baseline, textPaint);
        } else {
            float r = height / 4f;
            rect.set(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r);
            // The 270 degree arc leaves a 90 degree gap, which makes the rotation visible. Its
            // radius is a quarter of the height.
            canvas.drawArc(rect, arcStartAngle, 270f, false, arcPaint);
        }
    }
}
