/*
 * A chart point: x is a timestamp, and y is degrees above 35, clamped to 0 through 7, from a
 * reading in hundredths of a degree.
 */
package com.taltatra.mdmeasure.View;

import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.rhbase.utils.Log;

public class WPoint{
	
	// 时间
	public long x;
	
	// 坐标
	public  float y;
	// 时间刻度
	private long dayMillis = 1000*60*60*24;
	
	public long getX() {
		return x;
	}
	
	public void setX(long x) {
		this.x = x;
	}
	
	public float getY() {
		return y;
	}
	private int rawTemp;
	/**
	 * E.g. 3725 gives y 2.25, and 4300 is clamped to 4200, giving 7.0; the unclamped value stays
	 * in rawTemp for the label.
	 */
	public void setY(int y) {
		rawTemp=y;
		if(y<3500)
			y=3500;
		if(y>4200)
			y=4200;
		this.y = (float) (y-3500 )/100;
		Log.d("pointY",this.y+" ");
	}
	public  float getTiwen(){
		return TemUtils.formatFloat(rawTemp);
	}
}
