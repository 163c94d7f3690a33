// Stand-in for BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout): a drag to the right slides the
// activity's content away and, past the threshold, closes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean shadow = true;
    private boolean dim;
    private int shadowRes;
    private float threshold = 0.3f;
    private SwipeLayout layout;

    /** Called before the activity sets its content: the swipe layout wraps the window once it has. */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        new Handler(Looper.getMainLooper()).post(this::install);
    }

    /** Swipe-back on or off. */
    public void setSwipeBackEnable(boolean enabled) {
        this.enabled = enabled;
    }

    /** true: the drag must start at the left edge; false: it may start anywhere. */
    public void setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
    }

    /** The page below moving along with the drag: this stand-in has no use for it. */
    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    /** The shadow's drawable resource. */
    public void setShadowResId(int shadowRes) {
        this.shadowRes = shadowRes;
    }

    /** Shadow drawn at the left of the sliding content. */
    public void setIsNeedShowShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Dims the uncovered area while sliding, less as the drag goes on. */
    public void setIsShadowAlphaGradient(boolean dim) {
        this.dim = dim;
    }

    /** The part of the width (0..1) past which a released drag closes the activity. */
    public void setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** Whether the navigation bar lies over the content: this stand-in has no use for it. */
    public void setIsNavigationBarOverlap(boolean overlap) {
    }

    /** True while a drag or its settling is under way. */
    public boolean isSliding() {
        return layout != null && layout.busy;
    }

    /** Back: closes the activity. */
    public void backward() {
        activity.finish();
    }

    /** After a completed swipe: closes the activity without a window animation. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private void install() {
        if (activity.isFinishing() || activity.getWindow().peekDecorView() == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || layout != null) return;
        View content = decor.getChildAt(0);
        layout = new SwipeLayout(activity);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {
        private final int slop;
        private final int edge;
        private float downX;
        private float downY;
        private boolean tracking;
        boolean busy;

        SwipeLayout(Context context) {
            super(context);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
            edge = (int) (24 * context.getResources().getDisplayMetrics().density);
            setWillNotDraw(false);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = !busy && enabled && delegate.isSupportSwipeBack() && (!onlyTrackingLeftEdge || downX <= edge);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && dx > slop && dx > Math.abs(ev.getY() - downY)) {
                        busy = true;
                        return true;
                    }
                    return false;
                default:
                    return busy;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!tracking) return busy;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!busy && ev.getX() - downX > slop) busy = true;
                    if (busy) slide(Math.max(0, ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (busy) settle();
                    return true;
            }
            return true;
        }

        private void slide(float x) {
            content().setTranslationX(x);
            invalidate();
            if (getWidth() > 0) delegate.onSwipeBackLayoutSlide(x / getWidth());
        }

        private void settle() {
            final boolean close = getWidth() > 0 && content().getTranslationX() / getWidth() >= threshold;
            content().animate().translationX(close ? getWidth() : 0).setDuration(200)
                    .setUpdateListener(a -> slide(content().getTranslationX()))
                    .withEndAction(() -> {
                        busy = false;
                        if (close) delegate.onSwipeBackLayoutExecuted();
                        else delegate.onSwipeBackLayoutCancel();
                    });
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int x = getChildCount() > 0 ? (int) content().getTranslationX() : 0;
            if (x > 0 && dim) {
                canvas.drawColor((int) (0x99 * (1 - (float) x / getWidth())) << 24, android.graphics.PorterDuff.Mode.SRC_OVER);
            }
            super.dispatchDraw(canvas);
            if (x > 0 && shadow && shadowRes != 0) {
                Drawable d = ContextCompat.getDrawable(getContext(), shadowRes);
                if (d != null) {
                    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : edge / 2;
                    d.setBounds(x - w, 0, x, getHeight());
                    d.draw(canvas);
                }
            }
        }
    }
}
