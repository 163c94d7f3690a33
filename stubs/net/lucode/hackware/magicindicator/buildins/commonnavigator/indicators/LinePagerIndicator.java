// Stand-in for MagicIndicator's line indicator (net.lucode.hackware.magicindicator): a rounded line
// at the bottom of the tab strip under the current tab, sliding with the pager.
package net.lucode.hackware.magicindicator.b.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.b.a.a.c;

import java.util.Collections;
import java.util.List;

public class a_2 extends View implements c {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float lineWidth;
    private float lineHeight;
    private int mode;
    private List<View> titles = Collections.emptyList();
    private int position;
    private float positionOffset;

    public a_2(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
    }

    /** The line's colour. */
    public void a(int color) {
        paint.setColor(color);
    }

    /** The line's width in dp, used in mode 2. */
    public void h(float width) {
        lineWidth = width * density;
    }

    /** The line's height in dp. */
    public void i(float height) {
        lineHeight = height * density;
    }

    /** 2: the line is as wide as set by h; otherwise as wide as the title. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        titles = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        View now = titles.get(Math.min(position, titles.size() - 1));
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        float left = now.getLeft() + (next.getLeft() - now.getLeft()) * positionOffset;
        float right = now.getRight() + (next.getRight() - now.getRight()) * positionOffset;
        if (mode == 2) {
            float center = (left + right) / 2;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - lineHeight, right, getHeight()), lineHeight / 2, lineHeight / 2, paint);
    }
}
