/*
 * TextView shown rotated a quarter turn: measurement and frame are swapped, and draw rotates the
 * canvas. Bottom gravity selects bottom-to-top reading and is replaced by top gravity; any other
 * gravity reads top to bottom.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
  final boolean topDown;

  public VerticalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final int gravity = getGravity();
    if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
      setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
      topDown = false;
    } else
      topDown = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measures with the specs swapped, then swaps the result, so the parent reserves the rotated
    // box.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected boolean setFrame(int left, int top, int right, int bottom) {
    // The internal frame keeps the unrotated text size: its width is the given height and its
    // height the given width.
    return super.setFrame(left, top, left + bottom - top, top + right - left);
  }

  @Override
  public void draw(Canvas canvas) {
    if (topDown) {
      // Shifts by the height before rotating 90 so the text lands inside the bounds; the other
      // branch shifts down by the width and rotates -90.
      canvas.translate(getHeight(), 0);
      canvas.rotate(90);
    } else {
      canvas.translate(0, getWidth());
      canvas.rotate(-90);
    }
    canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);    super.draw(canvas);
  }
}
