/*
 * Draws light grey grid lines over a GridView's cells and measures it tall enough to show every
 * row. dispatchDraw lets the cells draw first, then draws the outer borders, the column lines and
 * each cell's bottom line.
 */
package com.melnorio.common.calendarview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Description
 * 日历中的GridView界面控件
 */

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        View firstChild = getChildAt(0);
        // Column count from widths: a 700-pixel grid with 100-pixel cells gives 7.
        int col = getWidth() / firstChild.getWidth();
        int childCount = getChildCount();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#d9d9d9"));
        // Vertical lines run from the first row's top down one full view height.
        int stopY = firstChild.getTop() + getHeight();
        for (int i = 0; i < childCount; i++) {

            View cellView = getChildAt(i);
            if (i == 0) {
                // Runs once, for the first cell, to draw the top and bottom borders; with a cell
                // ending at 100 and 7 columns they reach 700.
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight() * col, cellView.getTop(), paint);
                canvas.drawLine(cellView.getLeft(), stopY, cellView.getRight() * col, stopY, paint);
            }

            if (i < col) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getLeft(), stopY, paint);
            }
            if (i == col - 1) {
                // The last first-row cell also draws the grid's right border.
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), stopY, paint);
            }
            canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take the full height of all rows; the value is
        // shifted right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
