// Stand-in for rtugeek's ColorSeekBar (served by no registry). Two bars, each with positions
// 0..100: a colour bar running through the spectrum and, under it, an alpha bar (0 opaque, 100
// faintest). Touching a bar moves its thumb and tells the OnColorChangeListener.
package com.rtugeek.android.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int MAX_POSITION = 100;
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int colorBarPosition;
    private int alphaBarPosition;
    private boolean touchingAlphaBar;
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    public int getColorBarPosition() {
        return colorBarPosition;
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public int getAlphaBarPosition() {
        return alphaBarPosition;
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    /** The colour at the colour bar's position, with the alpha that the alpha bar's position gives. */
    private int color() {
        return colorWithAlpha(pureColor(), 255 - alphaBarPosition);
    }

    private int pureColor() {
        float at = colorBarPosition * (COLORS.length - 1) / (float) MAX_POSITION;
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), f), mix(Color.green(a), Color.green(b), f),
                mix(Color.blue(a), Color.blue(b), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    private static int colorWithAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float barLeft() {
        return getPaddingLeft() + 10 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 10 * density;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = barRight();
        if (right <= left) {
            return;
        }
        float half = 4 * density;
        float colorY = getPaddingTop() + rowHeight() / 2f;
        float alphaY = colorY + rowHeight();
        int pure = pureColor();

        barPaint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, colorY - half, right, colorY + half, half, half, barPaint);
        barPaint.setShader(new LinearGradient(left, 0, right, 0, pure, colorWithAlpha(pure, 255 - MAX_POSITION),
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, alphaY - half, right, alphaY + half, half, half, barPaint);
        barPaint.setShader(null);

        float radius = 8 * density;
        float colorX = left + (right - left) * colorBarPosition / MAX_POSITION;
        float alphaX = left + (right - left) * alphaBarPosition / MAX_POSITION;
        barPaint.setColor(pure);
        canvas.drawCircle(colorX, colorY, radius, barPaint);
        canvas.drawCircle(colorX, colorY, radius, thumbPaint);
        barPaint.setColor(color());
        canvas.drawCircle(alphaX, alphaY, radius, barPaint);
        canvas.drawCircle(alphaX, alphaY, radius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = barLeft();
        float right = barRight();
        if (!isEnabled() || right <= left) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingAlphaBar = event.getY() > getPaddingTop() + rowHeight();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            default:
                return true;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left)));
        int position = Math.round(fraction * MAX_POSITION);
        if (touchingAlphaBar) {
            setAlphaBarPosition(position);
        } else {
            setColorBarPosition(position);
        }
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChange(colorBarPosition, alphaBarPosition, color());
        }
        return true;
    }
}
