/*
 * A ListView that paints one extra header view over its top rows, so the title of the section at
 * the top stays in view and slides up as the next section arrives. The adapter, which must
 * implement PinnedHeaderAdapter, reports for the first visible position whether the header is
 * hidden, shown or being pushed. updatePinnedHeader applies that state by placing the header, and
 * dispatchDraw paints it after the rows. The header is never added as a child: onMeasure and
 * onLayout size and place it by hand, and the update runs on each layout and whenever a caller
 * such as a scroll listener invokes it.
 */
package com.zt.station.features.driverVerification;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	 /**
	  * Possible results of PinnedHeaderAdapter.getHeaderState.
	  */
	 public static final int PINNED_HEADER_GONE = 0;
	    public static final int PINNED_HEADER_VISIBLE = 1;
	    public static final int PINNED_HEADER_PUSHED_UP = 2;

	    private View pinnedHeader;
	    private int headerWidth;
	    private int headerHeight;
	    /**
	     * Read by dispatchDraw to decide whether to paint the header.
	     */
	    private boolean headerVisible;
	    private PinnedHeaderAdapter headerAdapter;

	    public PinnedHeaderListView(Context context) {
	        super(context);
	    }

	    public PinnedHeaderListView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    /**
	     * Does nothing until a header view exists. Otherwise it needs the adapter from setAdapter.
	     */
	    public void updatePinnedHeader(int firstVisibleItem) {
	        if (pinnedHeader == null) {
	            return;
	        }

	        int state = headerAdapter.getHeaderState(firstVisibleItem);
	        switch(state) {
	            case PINNED_HEADER_GONE:
	                headerVisible = false;
	                break;
	                
	            case PINNED_HEADER_VISIBLE:
	                headerAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, 255);
	                if (pinnedHeader.getTop() != 0) {
	                    pinnedHeader.layout(0, 0, headerWidth, headerHeight);
	                }
	                headerVisible = true;
	                break;
	                
	            // The header tracks the bottom of the first row. With height 40 and bottom 25, y =
	            // -15 and alpha = 255*25/40 = 159 by integer division. Once bottom reaches 40, y
	            // is 0.
	            case PINNED_HEADER_PUSHED_UP:
	                View firstView = this.getChildAt(0);
	                int bottom = firstView.getBottom();
	                // This local shadows the measured field; the layout call below uses the field
	                // through this.headerHeight.
	                int headerHeight = pinnedHeader.getHeight();
	                
	                int y;
	                int alpha;
	                if (bottom < headerHeight) {
	                    y = (bottom - headerHeight);
	                    alpha = 255 * (headerHeight + y) / headerHeight;
	                } else {
	                    y = 0;
	                    alpha = 255;
	                }
	                headerAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, alpha);
	                if( pinnedHeader.getTop() != y) {
	                    pinnedHeader.layout(0, y, headerWidth, this.headerHeight+y);
	                }
	                headerVisible = true;
	                break;
	        }
	    }

	    @Override
	    protected void dispatchDraw(Canvas canvas) {
	        super.dispatchDraw(canvas);
	        if (headerVisible) {
	            drawChild(canvas, pinnedHeader, getDrawingTime());
	        }
	    }

	    @Override
	    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	        // Resets the header to the top, then reapplies the state for the current first row so
	        // a re-layout keeps the header correct.
	        super.onLayout(changed, left, top, right, bottom);

	        if (pinnedHeader != null) {
	            pinnedHeader.layout(0, 0, headerWidth, headerHeight);
	            int firstVisiblePosition = getFirstVisiblePosition();
	            updatePinnedHeader(firstVisiblePosition);
	        }
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        if (pinnedHeader != null) {
	            // Measured with the list's own specs, since the header is not a child that the
	            // ListView measures.
	            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
	            headerWidth = pinnedHeader.getMeasuredWidth();
	            headerHeight = pinnedHeader.getMeasuredHeight();
	        }
	    }

	    @Override
	    public void setAdapter(ListAdapter adapter) {
	        super.setAdapter(adapter);
	        // Any adapter that does not implement PinnedHeaderAdapter makes this cast throw
	        // ClassCastException.
	        headerAdapter = (PinnedHeaderAdapter) adapter;
	    }

	    public void setPinnedHeaderView(View view) {
	        pinnedHeader = view;
	        if (pinnedHeader != null) {
	            setFadingEdgeLength(0);
	        }
	        // Forces measure and layout so the new header gets a size and a state before it is
	        // drawn.
	        requestLayout();
	    }

	    /**
	     * getHeaderState returns one of the PINNED_HEADER_* values; configurePinnedHeader fills
	     * the header view for a position, with alpha from 0 to 255.
	     */
	    public interface PinnedHeaderAdapter {
	        int getHeaderState(int position);
	        void configurePinnedHeader(View v, int position, int alpha);
	    }
}
