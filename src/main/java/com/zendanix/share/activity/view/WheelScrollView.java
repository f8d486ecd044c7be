/*
 * Shows a list of strings as a vertical picker wheel. Each row is a centered TextView of
 * itemHeight pixels, with offset blank rows above and below the data, and the view itself is
 * exactly 2*offset+1 rows tall. When a finger lifts, a runnable compares the scroll position
 * against lastScrollY every scrollDelay milliseconds until two readings match. It then snaps to
 * the nearest row and reports that row's index. Because of the top padding, scrolling to row p
 * puts data item p in the middle slot, so the reported index is a data index.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

public class WheelScrollView extends ScrollView
{

    /**
     * container
     */
    private LinearLayout container;
    /**
     * item height
     */
    private int itemHeight = 60;

    /**
     * number of blank items padded above and below the data
     */
    private int offset = 2;

    /**
     * item text color
     */
    private int textColor = 0xff333333;

    /**
     * Scroll position saved at the previous poll; an equal reading on the next poll means
     * scrolling has stopped.
     */
    private int lastScrollY;

    private OnWheelChangeListener listener;

    private List<String> datas;

    private Handler handler = new Handler();

    private Runnable scrollRunnable;

    private Scroller mScroller;

    private int scrollDelay = 100;

    public interface OnWheelChangeListener
    {
        void onItemSelected(View parent, int position);
    }

    public WheelScrollView(Context context, List<String> datas, int itemHeight, int offset)
    {
        super(context);
        this.datas = datas;
        this.itemHeight = itemHeight;
        this.offset = offset;
        init();
    }

    private void init()
    {
        mScroller = new Scroller(getContext());
        initScrollRunnable();
        initView();
    }

    private void initScrollRunnable()
    {
        scrollRunnable = new Runnable()
        {
            public void run()
            {
                int newPosition = getScrollY();
                if (lastScrollY - newPosition == 0)
                {// has stopped

                    Log.i("debug", "has stopped");
                    // check item
                    int off = newPosition % itemHeight;
                    // Rounds to the nearest row: with itemHeight 60 and scrollY 130, off is 10 and
                    // position 2, so the wheel settles at 120; with scrollY 100, off is 40, which
                    // is at least 30, so position becomes 2 as well.
                    int position = newPosition / itemHeight;
                    if (off >= itemHeight / 2)
                    {
                        position++;
                    }

                    int dy = Math.abs(itemHeight / 2 - off);
                    smoothScrollToItem(position, 1000);

                    if (listener != null)
                    {
                        listener.onItemSelected(WheelScrollView.this, position);
                    }
                }
                else
                {
                    lastScrollY = getScrollY();
                    // Still moving, since a fling keeps going after the finger lifts, so record
                    // the new position and check again after another scrollDelay.
                    WheelScrollView.this.postDelayed(scrollRunnable, scrollDelay);
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            // Seeds lastScrollY at release so the first poll compares against the release
            // position; the event still goes to ScrollView so normal dragging and flinging work.
            lastScrollY = getScrollY();
            WheelScrollView.this.postDelayed(scrollRunnable, scrollDelay);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Rebinds the rows to a new list without removing views: the container only grows to
     * 2*offset+size rows, and rows beyond that count are kept but hidden.
     */
    public void setData(List<String> datas)
    {
        this.datas = datas;
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        int itemCount = offset * 2 + datas.size();
        if (container.getChildCount() < itemCount)
        {
            int addCount = itemCount - container.getChildCount();
            for (int i = 0; i < addCount; i++)
            {
                TextView textView = createItemView(itemParams);
                container.addView(textView);
            }
        }

        // reset data
        for (int i = 0; i < container.getChildCount(); i++)
        {
            TextView textView = (TextView) container.getChildAt(i);
            // Every row is hidden first and only rows below the new count are shown again, so with
            // offset 2, going from 5 items (9 rows) to 3 items leaves rows 7 and 8 GONE.
            textView.setVisibility(GONE);

            if (i - offset >= 0 && i - offset < datas.size())
            {
                textView.setText(datas.get(i - offset));
            }
            else
            {
                textView.setText("");
            }

            if (i < offset * 2 + datas.size())
            {
                textView.setVisibility(VISIBLE);
            }

        }

    }

    private void initView()
    {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFadingEdgeLength(0);

        // With itemHeight 60 and offset 2 this is 300 pixels, five rows, so the middle row has two
        // rows above it and two below.
        int height = itemHeight * (offset * 2 + 1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        addView(container);

        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        for (int i = 0; i < offset * 2 + datas.size(); i++)
        {
            TextView textView = createItemView(itemParams);
            container.addView(textView);
            if (i - offset >= 0 && i - offset < datas.size())
            {
                textView.setText(datas.get(i - offset));
            }
            else
            {
                textView.setText("");
            }
        }

    }

    private void smoothScrollToItem(final int position, final int duration)
    {
        handler.post(new Runnable()
        {
            public void run()
            {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    /**
     * set current position selected
     */
    public void setPosition(final int position)
    {
        // Jumps straight to the row that puts item position in the middle slot, then repeats the
        // jump 200 ms later; ScrollView clamps scrollTo to its child's height, so a call made
        // before layout can leave the view at the top. Unlike the settle path, this does not
        // notify the listener.
        scrollTo(0, itemHeight * position);
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                scrollTo(0, position * itemHeight);
            }
        }, 200);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener onWheelChangeListener)
    {
        this.listener = onWheelChangeListener;
    }

    /**
     * create item view
     */
    private TextView createItemView(ViewGroup.LayoutParams itemParams)
    {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(itemParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(16);
        return textView;
    }

    public void smoothScrollToPoint(int fx, int fy, int duration)
    {
        // Converts an absolute target into offsets from the current scroll and animates them with
        // mScroller, e.g. from scrollY 120 to fy 300 gives dy 180.
        int dx = fx - getScrollX();
        int dy = fy - getScrollY();
        startSmoothScrollBy(dx, dy, duration);
    }

    public void startSmoothScrollBy(int dx, int dy, int duration)
    {
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void fling(int velocityY)
    {
        // Flings at a third of the finger speed, e.g. 3000 pixels per second becomes 1000, so a
        // flick passes fewer rows before the snap.
        super.fling(velocityY / 3);
    }
}
