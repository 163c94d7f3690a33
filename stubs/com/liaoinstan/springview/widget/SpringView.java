// Stand-in for SpringView (com.liaoinstan.springview.widget): holds one scrolling child. Pulled down
// at its top it shows the header and asks the listener to refresh; pulled up at its bottom it shows
// the footer and asks for more; it springs back when told the work is done (onFinishFreshAndLoad).
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    /** How header and footer move: with the content. */
    public enum Type { FOLLOW }

    /** Which ends can be pulled open. */
    public enum Give { BOTH, BOTTOM }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int end;
    private final int slop;
    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;
    private Give give = Give.BOTH;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private float startX;
    private float startY;
    private boolean dragging;
    private boolean pullDown;
    private boolean busy;
    private float offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        end = (int) (60 * context.getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, end, Gravity.TOP));
        apply(offset);
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, end, Gravity.BOTTOM));
        apply(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** FOLLOW is the only way this stand-in moves header and footer. */
    public void setType(Type type) {
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setEnableHeader(boolean enable) {
        headerEnabled = enable;
    }

    /** Whether the bottom can be pulled up to load more. */
    public void setEnableFooter(boolean enable) {
        footerEnabled = enable;
    }

    /** Refreshes now: shows the header and calls onRefresh. */
    public void callFresh() {
        busy = true;
        if (header != null) header.onState(2);
        animateTo(header != null && headerEnabled ? end : 0);
        if (listener != null) listener.onRefresh();
    }

    /** The refresh or load is done: header and footer spring back. */
    public void onFinishFreshAndLoad() {
        busy = false;
        animateTo(0);
    }

    private View content() {
        return getChildAt(0);
    }

    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - startY;
        if (busy || content() == null || Math.abs(dy) <= slop || Math.abs(dy) <= Math.abs(ev.getX() - startX)) return false;
        if (dy > 0 && headerEnabled && give == Give.BOTH && !content().canScrollVertically(-1)) {
            pullDown = true;
        } else if (dy < 0 && footerEnabled && !content().canScrollVertically(1)) {
            pullDown = false;
        } else {
            return false;
        }
        if (animator != null) animator.cancel();
        startY = ev.getY();
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev)) return true;
                float d = (ev.getY() - startY) / 2;
                apply(pullDown ? Math.max(0, d) : Math.min(0, d));
                if (header != null && pullDown) header.onState(offset >= end ? 1 : 0);
                if (footer != null && !pullDown) footer.onState(-offset >= end ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                dragging = false;
                return true;
        }
        return true;
    }

    private void release() {
        if (pullDown && offset >= end) {
            busy = true;
            if (header != null) header.onState(2);
            animateTo(end);
            if (listener != null) listener.onRefresh();
        } else if (!pullDown && -offset >= end) {
            busy = true;
            if (footer != null) footer.onState(2);
            animateTo(-end);
            if (listener != null) listener.onLoadmore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void apply(float offset) {
        this.offset = offset;
        if (content() != null && content() != header && content() != footer) content().setTranslationY(offset);
        if (header != null) header.setTranslationY(offset - end);
        if (footer != null) footer.setTranslationY(offset + end);
    }
}
