package com.evrovan.feedads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AdPagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    protected Context context;
    protected ArrayList<View> views;
    protected ViewPager viewPager;

    public AdPagerAdapter(Context context, ArrayList<T> beans, ViewPager viewPager) {
        this.context = context;

        this.views = new ArrayList<>();


        //循环的时候前后各加上一个
        if (beans.size() > 1) {
            beans.add(0, beans.get(beans.size() - 1));
            beans.add(beans.get(1));
        }

        for (T bean : beans) {
            views.add(createView(bean));
        }

        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1, false);

        //循环
        handler.postDelayed(autoScrollTask, interval);


    }

    //停止自动滚动
    public void pause() {
        paused = true;
    }

    protected abstract View createView(T bean);

    Handler handler = new Handler(Looper.getMainLooper());
    boolean paused;
    int interval = 3 * 1000;
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {

            if (paused) {
                return;
            }
            int current = viewPager.getCurrentItem();
            int next = current + 1;
            if (next >= views.size()) {
                next = 1;
            }
            System.out.println(next);
            viewPager.setCurrentItem(next);
            handler.postDelayed(autoScrollTask, interval);
        }
    };

    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }


    private int currentPosition = 0;

    @Override
    public void onPageSelected(int index) {

        currentPosition = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPosition == 0) {
                viewPager.setCurrentItem(views.size() - 2, false);
            } else if (currentPosition == views.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }

    }


}
