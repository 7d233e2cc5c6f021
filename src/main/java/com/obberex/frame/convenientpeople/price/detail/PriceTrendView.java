/*
 * A custom view that draws a price line chart over five horizontal guide lines, with price labels
 * on the left and date labels along the bottom. setData must be called with a non-empty list; it
 * finds the highest and lowest price, splits that range into four equal steps and asks for a
 * redraw. Pixel spacing is fixed on the first size change: six column gaps across the plot width,
 * for up to seven points, and four row gaps down its height. Each onDraw paints guide lines, x
 * labels, y labels and then the price path, sharing one Paint that is reset before each part.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obberex.frame.bean.PriceTrendItemVo;
import com.obberex.frame.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class PriceTrendView extends View {
    private Context mContext;
    private float mLineMarginBottom;
    private float mLineMarginLeft;
    private float mLineMarginRight;
    private float mLineMarginTop;
    private Paint mPaint;
    private float mHeight;
    private float mWidth;
    /**
     * Only the first onSizeChanged sets the size and spacing; later size changes keep the first
     * values.
     */
    private boolean isFirstSizeChange = true;
    private float mLineWidth;// 主线宽度
    private float mHelpLineWidth;// 辅助线宽度
    private int mLineColor = Color.RED;// 主线颜色
    private int mHelpLineColor = 0x6613bf6c;// 辅助线颜色
    private PathEffect mEffect;
    private List<PriceTrendItemVo> mData;
    private PriceTrendItemVo max;
    private PriceTrendItemVo min;
    /**
     * Pixels between neighbouring points on the x axis.
     */
    private float xSpace;
    /**
     * Pixels between neighbouring guide lines.
     */
    private float ySpace;
    /**
     * Price difference between neighbouring guide lines; it is never below 0.1.
     */
    private double ySpaceRel;
    /**
     * Extra inset that keeps the first and last points away from the plot's left and right edges.
     */
    private float mXMarginLeftRight;

    public PriceTrendView(Context context) {
        super(context);
        init(context);
    }

    public PriceTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mLineWidth = DensityUtil.dip2px(mContext, 0.8f);
        mHelpLineWidth = DensityUtil.dip2px(mContext, 0.2f);
        mLineMarginLeft = DensityUtil.dip2px(mContext, 30f);
        mLineMarginRight = DensityUtil.dip2px(mContext, 15f);
        mLineMarginTop = DensityUtil.dip2px(mContext, 12f);
        mLineMarginBottom = DensityUtil.dip2px(mContext, 28f);
        mXMarginLeftRight = DensityUtil.dip2px(mContext, 20f);
        mEffect = new CornerPathEffect(10); //线条圆角效果
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//设置抗锯齿
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isFirstSizeChange) {
            mWidth = this.getWidth();
            mHeight = this.getHeight();
            // Six gaps place seven points between the two insets. For example, at a density of 2
            // the margins become 60, 30 and 40 px, so a 720 px width gives (720 - 60 - 30 - 80) /
            // 6 ≈ 91.7 px per gap.
            xSpace = (mWidth - mLineMarginLeft - mLineMarginRight - 2 * mXMarginLeftRight) / 6f;
            // Four gaps separate the five guide lines, from the top margin down to the bottom
            // margin.
            ySpace = (mHeight - mLineMarginTop - mLineMarginBottom) / 4f;
            isFirstSizeChange = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHelpLine(canvas);
        drawBottomX(canvas);
        drawBottomY(canvas);
        drawPath(canvas);
    }

    private void drawBottomY(Canvas canvas) {
        // Price labels need max and ySpaceRel, so nothing is drawn before setData.
        if (mData != null) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(0xffd7d7d7);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DensityUtil.sp2px(mContext, 10f));
            for (int i = 0; i < 5; i++) {
                // Label i shows max minus i steps. For example, max 10 and min 6 give a step of 1
                // and labels 10.00, 9.00, 8.00, 7.00 and 6.00.
                String txt = parseDouble2Str(max.getPrice() - ySpaceRel * i);
                Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
                int height = fontMetricsInt.bottom - fontMetricsInt.top;
                Rect bounds = new Rect();
                mPaint.getTextBounds(txt, 0, txt.length(), bounds);
                int width = bounds.right - bounds.left;
                // Places the text box's vertical center at the top margin, and adding i * ySpace
                // below then lines each label up with guide line i.
                int baseline = (int) ((mLineMarginTop * 2 - height) / 2.0f - fontMetricsInt.top);
                // Centered text shifted left by half its width ends 2 dp to the left of where the
                // guide lines start.
                canvas.drawText(txt, mLineMarginLeft - width / 2 - DensityUtil.dip2px(mContext,2f), baseline + i * ySpace, mPaint);
            }
        }
    }

    private void drawBottomX(Canvas canvas) {
        if (mData != null) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(0xffd7d7d7);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DensityUtil.sp2px(mContext, 10f));
            // At most seven dates are drawn, matching the six column gaps, even if more data was
            // passed in.
            for (int i = 0; i < (mData.size() > 7 ? 7 : mData.size()); i++) {
                String txt = substr(mData.get(i).getDate());
                Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
                int height = fontMetricsInt.bottom - fontMetricsInt.top;
                // Centers the text vertically within the bottom margin band; adding the plot
                // bottom moves it below the last guide line.
                int baseline = (int) ((mLineMarginBottom - height) / 2.0f - fontMetricsInt.top);
                canvas.drawText(txt, mLineMarginLeft + mXMarginLeftRight + i * xSpace, baseline + (mHeight - mLineMarginBottom), mPaint);
            }
        }
    }

    /**
     * Drops the first five characters of longer dates, so a value shaped like yyyy-MM-dd shows as
     * MM-dd. Empty or null gives "-", and strings under six characters are returned unchanged.
     */
    private String substr(String date) {
        String value;
        if (TextUtils.isEmpty(date)) {
            value = "-";
        } else {
            if (date.length() >= 6) {
                value = date.substring(5, date.length());
            } else {
                value = date;
            }
        }
        return value;
    }

    /**
     * Guide lines do not depend on data, so they appear even before setData.
     */
    private void drawHelpLine(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mHelpLineColor);
        mPaint.setStrokeWidth(mHelpLineWidth);
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(mLineMarginLeft, mLineMarginTop + i * ySpace, mWidth - mLineMarginRight, mLineMarginTop + i * ySpace, mPaint);
        }
    }

    private void drawPath(Canvas canvas) {
        if (mData != null) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mLineWidth);
            mPaint.setColor(mLineColor);
            // The path is stroked, not filled, so only the line is drawn.
            canvas.drawPath(getPath(), mPaint);
        }
    }

    private String parseDouble2Str(double price) {
        // The pattern always shows two decimals but drops a leading zero, so 0.5 prints as ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(price);
    }

    private Path getPath() {
        Path path = new Path();
        // The bottom guide line stands for max minus four steps, and a price's height is its
        // distance from that base in steps times ySpace. For example, max 10 with a step of 1
        // gives a base of 6, so a price of 8 sits two rows above the bottom.
        path.moveTo(mLineMarginLeft + mXMarginLeftRight, (float) (mHeight - mLineMarginBottom - (mData.get(0).getPrice() - (max.getPrice() - ySpaceRel * 4)) / ySpaceRel * ySpace));
        // The path starts at the first point and then draws a line to every point, including the
        // first, one column apart each time.
        for (int i = 0; i < mData.size(); i++) {
            path.lineTo(mLineMarginLeft + mXMarginLeftRight + i * xSpace, (float) (mHeight - mLineMarginBottom - (mData.get(i).getPrice() - (max.getPrice() - ySpaceRel * 4)) / ySpaceRel * ySpace));
        }
        return path;
    }

    /**
     * Collections.max and min use the items' natural ordering and throw on an empty list, so
     * callers must pass at least one item.
     */
    public void setData(List<PriceTrendItemVo> data) {
        mData = data;
        max = Collections.max(mData);
        min = Collections.min(mData);
        // Four steps span the whole range, so max lands on the top line and min on the bottom
        // line.
        double rel = (max.getPrice() - min.getPrice()) / 4;
        // The 0.1 floor keeps the step above zero when all prices are equal, so getPath never
        // divides by zero. It also leaves room for narrow ranges: max 5.00 and min 4.90 give a
        // step of 0.1 and a base of 4.60.
        ySpaceRel = rel < 0.1 ? 0.1 : rel;
        // Requests a redraw so onDraw picks up the new data and range.
        invalidate();
    }

}
