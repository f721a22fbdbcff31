/*
 * Draws a 24-hour temperature chart that is wide enough to scroll sideways: hour labels with
 * vertical grid lines, an alarm threshold line, and a line through the readings with a marker and
 * value label on the newest one. onDraw recomputes the vertical geometry from the view height on
 * every pass, then draws the grid, the alarm line and the points in that order, so the curve lies
 * on top. All steps share one Paint, and each step resets or recolors it before use. setPointList
 * empties the stored points, shows the loading view, redraws, and hands this view to a
 * PointLoadTask on a new thread.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taltatra.mdmeasure.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QuXianView2 extends LinearLayout {


    /**
     * Pixel width of one hour column, a quarter of the screen width, so four hours fill one
     * screen.
     */
    int oneWidth;
    private int startY;
    private int ViewH;
    private int oneHeight;


    /**
     * Number of hour labels drawn along the bottom; the minimum width set in initView leaves room
     * for maxXNum - 1 column gaps.
     */
    private int maxXNum = 24;
    private int startX = 0;
    private int maxYnum = 7;

    private long ONE_DAY_TIME = 24 * 3600 * 1000;
    private long ONE_HOUR_TIME = 3600 * 1000;
    /**
     * Locale.US keeps the decimal separator a point, so getPointY and getPointX can parse the
     * formatted text back with Float.valueOf.
     */
    private DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));


    HorizontalScrollView horizontalScrollView;
    View iv_loading;
    private Bitmap labelBitmap;
    private Bitmap lastPointBitmap;

    public void setIv_loading(View iv_loading) {
        this.iv_loading = iv_loading;
    }

    public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    public QuXianView2(Context context) {
        super(context);
        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(AppUtil.dip2topx(context, 1));
        paint.setColor(getResources().getColor(R.color.color10));
        paint.setAntiAlias(true);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits 50 px above the bottom to leave room for the hour labels; e.g. height
        // 700 gives startY 650 and oneHeight 700 / 7 - 20 = 80, so a point with y 2.5 (37.5
        // degrees) is drawn at 650 - 200 = 450.
        startY = getHeight() - 50;
        ViewH = getHeight();
        oneHeight = ViewH / maxYnum - 20;
        // Grid first, then the alarm line, then the curve, so later layers paint over earlier
        // ones.
        drawX(canvas);
        drawAlarmLine(canvas);
        drawPoints(canvas);

    }

    public QuXianView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(AppUtil.dip2topx(context, 1));
        paint.setColor(getResources().getColor(R.color.color10));
        initView();
    }

    /**
     * Loads the newest-point marker and a 60 percent copy of the label background once, so drawing
     * does not decode resources.
     */
    private void initView() {
        Bitmap labelSource = BitmapFactory.decodeResource(getResources(), R.drawable.last_point_bg);
        labelBitmap = zoomBitmap(labelSource, 0.6f, 0.6f);
        lastPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.last_bg);
        labelBitmap = zoomBitmap(labelSource, 0.6f, 0.6f);

        setWillNotDraw(false);
        // The cast requires the view to be created with an Activity context.
        oneWidth = AppUtil.getScreenWidth((Activity) context) / 4;
        // 23 hour gaps plus 80 dp, so the last column and its value label fit; this minimum width
        // is what gives an enclosing HorizontalScrollView something to scroll.
        setMinimumWidth(oneWidth * (maxXNum - 1) + AppUtil.dip2topx(context,80));
        paint.setAntiAlias(true);
    }

    /**
     * Returns a new bitmap scaled by the given factors with filtering; e.g. 100 x 40 at 0.6 gives
     * 60 x 24.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float x, float y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(x, y); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,true);
        return resizeBmp;
    }

    private Paint paint;
    private void drawPoints(Canvas canvas) {
        Log.d(tag, "drawPoints");
        paint.reset();
        paint.setStrokeWidth(AppUtil.dip2topx(context, 1.2f));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color10));

        if (points != null && points.size() >= 2)
            for (int i = 0; i < points.size() - 1; i++) {
                WPoint point1;
                WPoint point2;
                point1 = points.get(i);
                point2 = points.get(i + 1);
                // Two readings more than 30 minutes apart are not joined, which leaves a visible
                // gap where data is missing.
                if (point2.getX() - point1.getX() <= HALF_HOUR_TIME)
                    canvas.drawLine(getPointX(point1.getX()), getPointY(startY - point1.getY() * oneHeight), getPointX(point2.getX()), getPointY(startY - point2.getY() * oneHeight), paint);
                // On the last pair, point2 is the newest reading, so the marker, the label
                // background and its temperature text go there; the white text is drawn after the
                // bitmap so it sits on the label.
                if (i == points.size() - 2) {
                    canvas.drawBitmap(lastPointBitmap, getPointX(point2.getX()) - lastPointBitmap.getWidth() / 2, getPointY(startY - point2.getY() * oneHeight) - lastPointBitmap.getWidth() / 2, paint);
                    canvas.drawBitmap(labelBitmap, getPointX(point2.getX()) + AppUtil.dip2topx(context, 10), getPointY(startY - point2.getY() * oneHeight - labelBitmap.getHeight() / 2), paint);
                    paint.setColor(getResources().getColor(R.color.color_ffffff));
                    paint.setTextSize(AppUtil.dip2topx(context, 13));
                    canvas.drawText(point2.getTiwen()+"", getPointX(point2.getX()) + labelBitmap.getWidth() / 2 - AppUtil.dip2topx(context, 2), getPointY(startY - point2.getY() * oneHeight) + AppUtil.dip2topx(context, 5), paint);
                }
            }

        Log.d(tag, "drawOne  size " + points.size());
        // With a single reading there is no segment, so the marker, a 3 dp dot and the label are
        // drawn for that point alone.
        if (points != null && points.size() == 1) {
            WPoint point = points.get(0);
            canvas.drawBitmap(lastPointBitmap, getPointX(point.getX()) - lastPointBitmap.getWidth() / 2, getPointY(startY - point.getY() * oneHeight) - lastPointBitmap.getWidth() / 2, paint);
            canvas.drawCircle(getPointX(point.getX()), getPointY(startY - point.getY() * oneHeight), AppUtil.dip2topx(context, 3), paint);
            canvas.drawBitmap(labelBitmap, getPointX(point.getX()) + AppUtil.dip2topx(context, 10), getPointY(startY - point.getY() * oneHeight - labelBitmap.getHeight() / 2), paint);
            paint.setColor(getResources().getColor(R.color.color_ffffff));
            paint.setTextSize(AppUtil.dip2topx(context, 13));
            canvas.drawText(point.getTiwen()+"", getPointX(point.getX()) + labelBitmap.getWidth() / 2 - AppUtil.dip2topx(context, 2), getPointY(startY - point.getY() * oneHeight) + AppUtil.dip2topx(context, 5), paint);
        }
    }

    ArrayList<WPoint> points = new ArrayList<>();
    Context context;

    /**
     * long date 转 X 轴的値
     */

    final float getPointX(long date) {
        // The 24 hour labels span 23 hours: the first is 23 hours before getMaxTime(), and each hour
        // is one oneWidth column, so a reading sits on its hour label.
        long du = date - (getMaxTime() - 23 * ONE_HOUR_TIME);
        // The product is done in long arithmetic before the division, so long spans do not lose
        // precision to early truncation.
        float f = du * oneWidth / ONE_HOUR_TIME;
        // Rounded to one decimal through a string; df always writes a point, so Float.valueOf can
        // read it back in any device locale.
        return Float.valueOf(df.format(f));
    }

    /**
     * Rounds a pixel offset to one decimal, the same way getPointX rounds its result.
     */
    private float getPointY(float v) {
        return Float.valueOf(df.format(v));
    }

    /**
     * y轴
     */
    private void drawY(Canvas canvas) {
        // Draws a fixed 800 px axis with labels 35 to 42 every 100 px, independent of oneHeight.
        canvas.drawLine(startX, startY, startX, startY - 800, paint);
        paint.setTextSize(40);
        for (int i = 0; i < 8; i++) {
            canvas.drawText("" + (i + 35), startX - AppUtil.dip2topx(context, 20), startY - i * 100, paint);
        }
    }

    /**
     * x轴
     */
    private void drawX(Canvas canvas) {
        paint.reset();
        paint.setStrokeWidth(AppUtil.dip2topx(context, 1));
        paint.setColor(getResources().getColor(R.color.color10));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color10));
        Log.d("quxianView", "onDraw");
        paint.setTextSize(AppUtil.dip2topx(context, 10));
        String[] times = get24HTime();

        for (int i = 0; i < times.length; i++) {
            paint.setColor(getResources().getColor(R.color.color6));
            // Label i and its grid line sit at oneWidth * i, the same x that getPointX gives a
            // reading at that label's hour; the text goes 50 px below the baseline, in the space
            // onDraw leaves.
            canvas.drawText("" + times[i], startX + oneWidth * i, startY + 50, paint);
            paint.setColor(getResources().getColor(R.color.color_f2f2f2));
            // Grid lines rise from the baseline by maxYnum * oneHeight, the top of the 42 degree
            // range.
            canvas.drawLine(startX + oneWidth * i, startY, startX + oneWidth * i, startY - maxYnum * oneHeight, paint);

        }
    }

    private void drawAlarmLine(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.color_fcd9c8));
        // The threshold is turned into degrees above 35, the same unit as WPoint y, so it scales
        // like the points; e.g. 37.3 at oneHeight 80 lies 184 px above the baseline.
        float h1 = GlobalVar.getTemperatureAlarmValue() - 35;
        canvas.drawLine(startX, getPointY(startY - oneHeight * h1), getWidth() - AppUtil.dip2topx(context, 20), getPointY(startY - h1 * oneHeight), paint);
    }

    /**
     * Clears the current points and redraws an empty chart while the loading view shows, then
     * starts PointLoadTask with this view on a separate thread.
     */
    public void setPointList(List<WPoint> points) {
        if (iv_loading != null)
            iv_loading.setVisibility(View.VISIBLE);
        if (this.points != null)
            this.points.clear();

        invalidate();
        new Thread(new PointLoadTask(this)).start();
    }

    /**
     * 获取当前24小时的整数小时时间点
     */
    private String[] get24HTime() {
        // Labels run from 23 hours before now + 1 h up to now + 1 h, showing only the hour; e.g.
        // at 14:37 they read 16:00 (previous day) through 15:00.
        long now = System.currentTimeMillis();
        long maxTime = now + ONE_HOUR_TIME;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String times[] = new String[24];
        int index = 0;
        for (int i = 23; i >= 0; i--) {
            times[index] = (simpleDateFormat.format(new Date(maxTime - ONE_HOUR_TIME * i)) + ":00");
            System.out.print(times[index] + "  ,");
            index++;
        }
        System.out.println(times.length);
        return times;
    }

    /**
     * Largest gap in milliseconds between consecutive readings that drawPoints and jianBian still
     * join.
     */
    private long HALF_HOUR_TIME = 1000 * 60 * 30;
    String tag = "quxianview2";

    /**
     * Formatting now + 1 h with only date and hour and parsing it back drops minutes and seconds;
     * e.g. 14:37 gives today's 15:00, so getPointX places readings on whole-hour columns. If
     * parsing fails, the current time is used without rounding.
     */
    private long getMaxTime() {
        long now = System.currentTimeMillis();
        long maxTime = now + ONE_HOUR_TIME;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        String dateStr = simpleDateFormat.format(maxTime);
        long time;
        try {
            time = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Builds filled areas under the curve, each closed down to the baseline and shaded by a sweep
     * gradient that runs from the darkest to the lightest listed color.
     */
    private void jianBian(Canvas canvas) {
        paint.reset();
        SweepGradient mShader = new SweepGradient(0, 100, new int[]{
                getResources().getColor(R.color.color_fcb895),
                getResources().getColor(R.color.color_fdc8ae),
                getResources().getColor(R.color.color_fcd9c8),
                getResources().getColor(R.color.color_fce8de),
                getResources().getColor(R.color.color_faf8f6),
        }, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f});
        paint.setShader(mShader);
        Path path = null;
        if (points.size() >= 2)
            for (int i = 0; i < points.size() - 1; i++) {
                WPoint point1 = points.get(i);
                WPoint point2 = points.get(i + 1);
                Log.d(tag, "size" + points.size());
                // A new area starts every 100 segments; after the first, it begins at the baseline
                // under the point four readings back, a spot the previous area already covered.
                if (i % 100 == 0) {
                    path = new Path();
                    if (i > 4) {
                        Log.d(tag, "kaishi  " + getPointX(points.get(i - 1).getX()) + "  " + startY);
                        path.moveTo(getPointX(points.get(i - 4).getX()), startY);
                    } else {
                        path.moveTo(getPointX(point1.getX()), startY);
                        Log.d(tag, "kaishi  " + getPointX(point1.getX()) + "  " + startY);
                    }
                }
                path.lineTo(getPointX(point1.getX()), getPointY(startY - point1.getY() * oneHeight));
                // An area is closed at its hundredth segment or at the last pair.
                if (i % 100 == 99 || i == points.size() - 2) {
                    path.lineTo(getPointX(point1.getX()), startY);
                    path.close();
                    canvas.drawPath(path, paint);
                    Log.d(tag, " jishu  " + getPointX(point1.getX()) + " " + startY);
                }
                // A gap over 30 minutes closes the current area at point1 and starts a new one
                // under point2, matching the breaks drawPoints leaves in the line.
                if (point2.getX() - point1.getX() > HALF_HOUR_TIME) {

                    path.lineTo(getPointX(point1.getX()), startY);
                    path.close();
                    canvas.drawPath(path, paint);
                    path = new Path();
                    path.moveTo(getPointX(point2.getX()), startY);
                }
            }
    }
}
