/*
 * Draws a text view with a rounded-rectangle outline. The padding, corner radius, stroke colour
 * and stroke width come from the BorderTextView styleable. When the width or height is AT_MOST,
 * onMeasure sizes the view to the text bounds plus padding. Otherwise it takes the size given by
 * the parent.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.dormeza.wzmetro.ckfw.R;

public class BorderTextView extends AppCompatTextView {

    private Paint borderPaint;
    private Paint mTextPaint;
    /**
     * Extra space on each side, added twice (once per side) when measuring; the default is 2.
     */
    private float mItemPadding = 2;
    private float mItemRadius = 5;
    private int mStrokeColor;
    private float mStrokeWidth;


    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Style attributes are read with no default style, so only values set in the layout XML or
        // theme override the defaults.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BorderTextView, 0, 0);
        try {
            // 属性下标：0 内边距，1 圆角，2 边框颜色，3 边框宽度
            mItemPadding = a.getDimension(0, 2);
            mItemRadius = a.getDimension(1, 5);
            mStrokeWidth = a.getDimension(3, 2);
            mStrokeColor = a.getColor(2, 0x000000);
        } finally {
            // Called in finally so the TypedArray is recycled even if a read throws.
            a.recycle();
        }
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);//设置空心
        borderPaint.setAntiAlias(true);//消除锯齿
        //画字
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Text that is empty or only whitespace draws nothing at all, neither border nor text.
        if (getText().toString().trim().length() == 0) {
            return;
        }
        //画边框
        borderPaint.setStrokeWidth(mStrokeWidth);
        borderPaint.setColor(mStrokeColor);
        int textWidth = getWidth();
        int textHeight = getHeight();
        // The outline is inset 2 pixels from each edge; a 100 by 40 view gets the rect (2, 2, 98,
        // 38).
        RectF cRect = new RectF(2, 2, textWidth - 2, textHeight - 2);
        canvas.drawRoundRect(cRect, mItemRadius, mItemRadius, borderPaint);
        // The border is drawn first, so the text is painted on top of it.
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int showHeight = MeasureSpec.getSize(heightMeasureSpec);
        int showWidth = MeasureSpec.getSize(widthMeasureSpec);
        String text = getText().toString().trim();
        if (MeasureSpec.AT_MOST == hmode) {
            Rect boundsText = new Rect();
            // The view's own text paint is used, so these bounds follow the current text size.
            getPaint().getTextBounds(text, 0, text.length(), boundsText);
            // The (int)(x + 0.5f) rounds to the nearest pixel; an item padding of 3.3 gives 6.6 +
            // 0.5 = 7.1, so 7 pixels.
            showHeight = boundsText.height() +
                    getPaddingBottom() + getPaddingTop() + (int) (mItemPadding * 2 + 0.5f);
        }
        if (MeasureSpec.AT_MOST == wmode) {
            Rect boundsText = new Rect();
            getPaint().getTextBounds(text, 0, text.length(), boundsText);
            showWidth = boundsText.width() + getPaddingLeft() + getPaddingRight() + (int) (mItemPadding * 2 + 0.5f);
        }
        // In EXACTLY or UNSPECIFIED mode the spec sizes pass through unchanged.
        setMeasuredDimension(showWidth, showHeight);
    }


}
