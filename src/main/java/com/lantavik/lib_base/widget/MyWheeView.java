/*
 * Vertical scroll picker that shows each entry as a single-line, centred TextView in a vertical
 * LinearLayout, with offset blank rows added at both ends so the first and last real entries can
 * reach the middle row. setItems pads the list and rebuildViews creates one row per entry; the
 * first row's measured height fixes itemHeight and sizes the view to exactly 2 × offset + 1 rows.
 * Every scroll change runs updateHighlight, which colours the row nearest the middle band and
 * copies its text into selectStr. selectedRow holds a padded index, so setSeletion adds offset and
 * getSeletedIndex subtracts it.
 */
package com.lantavik.lib_base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.base.util.LinesDrawable;
import app.core.base.util.ScrollerTask;
import app.core.base.util.SelectRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持上下滚动选择，并高亮选中文字
 */
public class MyWheeView extends ScrollView {
    public int offset = 1;// 偏移量（需要在最前面和最后面补全）
    public int scrollDelay = 50;
    /**
     * Index into the padded items list, not into the caller's list; the default 1 matches the
     * default offset, which is the first real entry.
     */
    public int selectedRow = 1;
    /**
     * Stays 0 until createItemView measures the first row; updateHighlight divides by it, so it
     * must be set before any scroll or highlight update.
     */
    public int itemHeight = 0;
    public Context context;
    public LinearLayout container;
    public List<String> items;
    public int width;
    public Paint linePaint;
    public int visibleCount;
    public OnWheelSelectedListener listener;
    /**
     * Filled by the first getBounds call and then kept, so later changes to offset or itemHeight
     * are not reflected in it.
     */
    public int[] bounds;
    public Runnable scrollerTask;
    public int lastScrollY;
    /**
     * -1 until the first scroll change, then 1 when the scroll Y grew and 0 otherwise, including
     * when only the horizontal position changed.
     */
    public int scrollDirection = -1;
    /**
     * Text of the row last highlighted by updateHighlight; it is an empty string when a padding
     * row is highlighted.
     */
    public String selectStr;
    public interface OnWheelSelectedListener{
        void onItemSelected(int id,String name);
    }

    public MyWheeView(Context context) {
        super(context);
        init(context);
    }

    public MyWheeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWheeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static void notifySelectedOf(MyWheeView view) {
        view.notifySelected();
    }

    public static int[] getBoundsOf(MyWheeView view) {
        return view.getBounds();
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * 初始化，添加默认view
     *
     * @param context
     */
    public final void init(Context context) {
        this.context = context;
        this.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);
        // The same task instance is reposted on every touch release, so it is created once here.
        scrollerTask = new ScrollerTask(this);
    }
    @Override
    public void fling(int velocityY) {
        // Halving the velocity makes a fling cover a shorter distance before it stops.
        super.fling(velocityY / 2);
    }
    /**
     * 偏移
     *
     * @return 数量
     */
    public int getOffset() {
        return offset;
    }

    public OnWheelSelectedListener getOnMyWheeViewListener() {
        return listener;
    }

    public String getSelectStr(){
        return selectStr;
    }

    /**
     * 获取选中项index
     *
     * @return index
     */
    public int getSeletedIndex() {
        // Example: offset 1 and selectedRow 3 give index 2 in the caller's list.
        return selectedRow - offset;
    }

    /**
     * 获取当前选中项
     *
     * @return item项
     */
    public String getSeletedItem() {
        // Indexes the padded list directly with selectedRow, so the result is the caller's entry
        // at getSeletedIndex.
        return items.get(selectedRow);
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        Log.d("hhp", "onScrollChanged() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
        // The highlight follows the scroll position on every change, not only when scrolling
        // stops.
        updateHighlight(t);
        if (t>oldt){
            scrollDirection =1;
        }else{
            scrollDirection =0;
        }

    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("hhp", "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");

        this.width = w;
        // Passing null still installs the lines background, because the override below ignores its
        // argument; this runs on each size change after width has been stored.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("hhp", "onTouchEvent() called with: ev = [" + ev + "]");
        // Only the finger release schedules scrollerTask, scrollDelay (50 by default) milliseconds
        // later; lastScrollY records the scroll position at that moment.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, scrollDelay);
        }
        return super.onTouchEvent(ev);
    }
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Before the first size change width is still 0, so the display width is used instead;
        // this cast requires the view's context to be an Activity.
        if (width == 0) {
            width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#bbbbbb"));
            linePaint.setStrokeWidth(dpToPx(1));
        }
        // Whatever drawable the caller passed is replaced, so the background is always a
        // LinesDrawable built for this view.
        background = new LinesDrawable(this);
        super.setBackgroundDrawable(background);
    }

    /**
     * 设置数据并重建item
     *
     * @param list 数据
     */
    public void setItems(List<String> list) {
        Log.d("hhp", "setItems() called with: list = [" + list + "]");
        // The list is reused and cleared rather than replaced, so a null argument leaves only the
        // padding rows.
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            // Example: ["a", "b", "c"] with offset 1 becomes ["", "a", "b", "c", ""]; offset
            // therefore has to be set before setItems.
            items.add(0, "");
            items.add("");
        }
        rebuildViews();
    }

    /**
     * 偏移
     *
     * @param offset 数量
     */
    public void setOffset(int offset) {
        // Only stores the value; padding and row count change at the next setItems.
        this.offset = offset;
    }

    /**
     * 选择回调
     *
     * @param listener
     */
    public void setOnMyWheeViewListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中项index
     *
     * @param seletion index
     *
     */
    public void setSeletion(int seletion) {
        // selectedRow is stored padded, while SelectRunnable receives the caller's unpadded index.
        this.selectedRow = offset + seletion;
        post(new SelectRunnable(this, seletion));
    }

    /**
     * 重建自定义view
     */
    public final void rebuildViews() {
        // visibleCount must be set before the rows are created, because createItemView sizes the
        // view from it.
        visibleCount = offset * 2 + 1;//显示的item
        container.removeAllViews();//清空所有item
        for (String text : items) {
            container.addView(createItemView(text));
        }
        // Highlights as if scrolled to 0, which is row offset, the first real entry, without
        // moving the actual scroll position.
        updateHighlight(0);//设置高亮
    }

    /**
     * 创建每一项的view
     *
     * @param text
     * @return view
     */
    public final TextView createItemView(String text) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setText(text);
        itemView.setGravity(Gravity.CENTER);
        int padding = dpToPx(13);
        itemView.setPadding(padding, padding, padding, padding);
        // Only the first item is measured; all rows are assumed to share that height, and the
        // view's height is fixed to exactly visibleCount rows, in its own layout params or, before
        // it has any, in new full-width ones.
        if (0 == itemHeight) {
            itemHeight = measureHeight(itemView);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            ViewGroup.LayoutParams lp = this.getLayoutParams() != null ? this.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.height = itemHeight * visibleCount;
            this.setLayoutParams(lp);//设置MyWheeView组件的高度
        }
        return itemView;
    }

    /**
     * 获取选中区域的上下边界
     *
     * @return
     */
    public final int[] getBounds() {
        if (null == bounds) {
            bounds = new int[2];
            // Example: itemHeight 100 and offset 1 give [100, 200], the top and bottom of the
            // middle row.
            bounds[0] = itemHeight * offset;
            bounds[1] = itemHeight * (offset + 1);
        }
        return bounds;
    }

    /**
     * 根据滑动更新选中项
     *
     * @param t
     */
    public final void updateHighlight(int t) {
        // Rounds the scroll position to the nearest row, with exact halves going down. Example
        // with itemHeight 100 and offset 1: t = 250 has remainder 50, not above 50, so row 2 + 1 =
        // 3; t = 260 has remainder 60 and gives row 4.
        int newSelectedRow = t / itemHeight + offset;
        if ((t % itemHeight) == 0) {
            newSelectedRow = t / itemHeight + offset;
        } else if ((t % itemHeight) > (itemHeight / 2)) {
            newSelectedRow = t / itemHeight + offset + 1;
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            // Every row is reset to 16 sp on each pass; only the colour differs between the
            // selected row and the others.
            itemView.setTextSize(16);
            if (null == itemView) {
                return;
            }
            // Child index equals padded item index, because rebuildViews adds exactly one child
            // per entry in items, in order.
            if (newSelectedRow == i) {
                selectStr = itemView.getText().toString();
                itemView.setTextColor(Color.parseColor("#699EFF"));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }

    /**
     * 选择回传
     */
    public final void notifySelected(){
        if (null != listener) {
            // Reports the padded index selectedRow together with the entry stored at that index.
            listener.onItemSelected(selectedRow, items.get(selectedRow));
        }
    }

    // dp to px
    public final int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // 测量控件高度
    public final int measureHeight(View view) {
        // Width is unspecified and height has a large AT_MOST cap, so the row reports its natural
        // height for its text size and padding.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }
}
