// Stand-in for MagicIndicator's line indicator (net.lucode.hackware.magicindicator): a rounded line
// at the bottom of the tab strip under the current tab, sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line as wide as set by setLineWidth; in any other mode it is as wide as the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth;
    private float lineHeight;
    private int mode;
    private List<View> titles = Collections.emptyList();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** The line's colour: the first one given. */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    /** The line's width in pixels, used in MODE_EXACTLY. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** The line's height in pixels. */
    public void setLineHeight(float height) {
        lineHeight = height;
    }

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
        if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - lineHeight, right, getHeight()), lineHeight / 2, lineHeight / 2, paint);
    }
}
