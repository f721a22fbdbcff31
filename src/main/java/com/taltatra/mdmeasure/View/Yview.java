/*
 * A narrow fixed column that draws the Y-axis labels 35 to 42 and a short piece of the alarm line.
 * It uses the same baseline and oneHeight formula as QuXianView2, so its labels line up with that
 * chart placed beside it.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taltatra.mdmeasure.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Yview extends LinearLayout {
    private Paint paint;
    private int startX=60;
    private int oneWidth;
    private int maxYnum=7;
    private int startY;
    private int oneHeight;
    private int ViewH;
    private DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    public Yview(Context context) {
        super(context);
        this.context=context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        paint.setColor(getResources().getColor(R.color.color10));
        initView();
    }

    private int maxXNum=24;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        startY = getHeight()-50;
        ViewH=getHeight();
        oneHeight=ViewH/maxYnum-20;
        // startX is the right edge, so labels sit 20 dp to its left and the alarm stub runs from
        // the edge 20 dp inward.
        startX=getWidth();
        drawY(canvas);
        drawAlarmLine(canvas);

    }

    public Yview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(AppUtil.dip2topx(context,2));
        paint.setColor(getResources().getColor(R.color.color10));
        initView();
    }
    private void initView() {
        setWillNotDraw(false);
        // Needs an Activity context; oneWidth is read only by drawX.
        oneWidth=AppUtil.getScreenWidth((Activity)context)/4;
        setMinimumWidth( AppUtil.dip2topx(context,30));
        setMinimumHeight(getHeight());
    }
    private Context context;
    private void drawX(Canvas canvas) {
        Log.d("quxianView", "onDraw");
        // Draws an axis along the baseline with hour numbers 0 to 23, each oneWidth apart starting
        // at startX.
        canvas.drawLine(startX, startY, oneWidth*24, startY, paint);
        paint.setTextSize(40);
        for (int i=0;i<maxXNum;i++){
            Log.d("quxianView",oneWidth+"   "+AppUtil.getScreenWidth((Activity)context));
            canvas.drawText(""+i,startX+oneWidth*i,startY+50,paint);
        }
    }
    private void drawAlarmLine(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.color_fcd9c8));
        paint.setStrokeWidth(AppUtil.dip2topx(context, 1));
        // The threshold minus 35 gives degrees above the baseline, the unit that both views scale
        // by oneHeight.
        float h1= GlobalVar.getTemperatureAlarmValue()-35;
        canvas.drawLine(startX,getPointY(startY-oneHeight*h1),getWidth()-AppUtil.dip2topx(context,20),getPointY( startY-h1*oneHeight),paint);
    }
    private float getPointY(float v) {
        return Float.valueOf(df.format(v));
    }
    private void drawY(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.color10));
        Log.d("startY",startY+"  h "+getHeight()+" oneH "+oneHeight+"  "+(maxYnum*oneHeight-500));
        paint.setTextSize(AppUtil.dip2topx(context,10));
        // maxYnum + 1 labels, 35 through 42, each oneHeight above the last; e.g. height 700 puts
        // 35 at 650 and 42 at 650 - 560 = 90.
        for (int i=0;i< maxYnum+1 ;i++){
            paint.setColor(getResources().getColor(R.color.color6));
            Log.d("quxianView",oneWidth+"   "+AppUtil.getScreenWidth((Activity)context));
            canvas.drawText(""+(i+35),startX-AppUtil.dip2topx(context,20),startY-oneHeight*i,paint);
        }
    }
}
