/*
 * A ListView with a pull-down header and a pull-up footer driven by raw touch moves. Releasing a
 * header pulled past headerHeight sets refreshing and calls onRefresh; a Scroller, applied frame
 * by frame in computeScroll, then settles the header at headerHeight or zero. Releasing a footer
 * pulled past 50 px starts loading more when enabled. Callers end each phase with finishRefresh or
 * finishLoadMore.
 */
package com.example.huihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.huihui.ui.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Tells computeScroll whether the running Scroller animates the header height or the footer
	 * margin.
	 */
	private final static int SCROLL_BACK_HEADER = 0;
	private final static int SCROLL_BACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_MORE_DELTA = 50;
	
	private XListViewHeader headerLayout;
	
	private TextView headerTime;
	private OnScrollListener externalScrollListener;
	private LoadListener refreshListener;
	
	/**
	 * -1 means no gesture is in progress; the next event then sets the baseline.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int totalItemCount;
	
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean loading;
	
	private boolean refreshing = false;
	
	RelativeLayout headerContent;
	int headerHeight;
	private int scrollTarget;
	public XListViewFooter footerLayout;
    private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		
		initView(context);
	}
	
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}


	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The base class reports scrolls to this view, and onScroll and onScrollStateChanged
		// forward them to the stored outside listener.
		super.setOnScrollListener(this);
		
		headerLayout = new XListViewHeader(context);
		headerContent = (RelativeLayout)headerLayout.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView)headerLayout.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerLayout);
		
		footerLayout = new XListViewFooter(context);
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	private void dispatchScrollListener() {
		if (externalScrollListener instanceof ScrollListener) {
			OnScrollListener listener = externalScrollListener;
		}
	}

	/**
	 * Settles the header at zero, or at headerHeight while refreshing, and does nothing when it is
	 * closed or refreshing at or under full height. With refreshing, height 120 and headerHeight
	 * 80, it scrolls from 120 by -40 over 400 ms.
	 */
	private void resetHeader() {
		int height = headerLayout.getVisibleHeight();
		boolean reset;
		
		if (height == 0) {
			return;
		}
		
		reset = refreshing && height <= headerHeight;
		if (reset) {
			return;
		}
		
		int finalHeight;
		
		finalHeight = 0;
		if(refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		} 
		
		scrollTarget = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();

	}
	
	final void startLoadMore() {
		loading = true;
		// State 2 is set together with loading; finishLoadMore puts it back to 0.
		footerLayout.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}
	
	public final void finishRefresh() {
		// Does nothing unless a refresh is running; otherwise it clears the flag, so resetHeader
		// closes the header to zero.
		if (refreshing) {
			refreshing = false;
			
			resetHeader();
		}
	}
	
	public final void setRefreshListener(LoadListener listener) {
		refreshListener = listener;
	}
	
	public final void setHeaderTime(String time) {
		headerTime.setText(time);
	}
	
	public final void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}
	
	public final void finishLoadMore() {
		if (loading) {
			loading = false;
			footerLayout.setState(0);
		}
	}
	
	public final void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
		if (!pullLoadEnabled) {
			footerLayout.hide();
			footerLayout.setOnClickListener(null);
		} else {
			// Enabling also clears a leftover loading flag and returns the footer to state 0.
			loading = false;
			footerLayout.show();
			footerLayout.setState(0);
			footerLayout.setOnClickListener(new FooterClickListener(this));
		}
	}
	 
	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame copies its value into the header height or footer
		// margin and posts another invalidate until it finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == SCROLL_BACK_HEADER) {
				headerLayout.setVisibleHeight(scroller.getCurrY());
			} else {
				footerLayout.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScrollListener();
		}
		super.computeScroll();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept for the bottom check in onTouchEvent, which compares it with the last visible
		// position.
		this.totalItemCount = totalItemCount;
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}
		
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		float delta;
		
		if (lastY == -1.0F) {
			lastY = ev.getRawY();
		}
		boolean pullLoad;
		
		switch (ev.getAction()) {
		
			case MotionEvent.ACTION_DOWN:
				
				lastY = ev.getRawY();
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				
				delta = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				
				if (getFirstVisiblePosition() == 0
						&& (headerLayout.getVisibleHeight() > 0 || delta > 0.0F)) {
					
					// Finger movement is divided by 1.8, so a 90 px pull adds 50 px of header.
					headerLayout.setVisibleHeight((int) (delta / 1.8f) + headerLayout.getVisibleHeight());

					if (pullRefreshEnabled && !refreshing) {
						// Header state 1 while past headerHeight, else 0; nothing changes during a
						// refresh or when pull refresh is off.
						if (headerLayout.getVisibleHeight() > headerHeight) {
							headerLayout.setState(1);
						} else {
							headerLayout.setState(0);
						}
					}
					
					setSelection(0);
					
					dispatchScrollListener();
				}
				
				else if (getLastVisiblePosition() == -1 + totalItemCount
						&& (footerLayout.getBottomMargin() > 0 || delta < 0.0F)) {
					
					// Upward moves give a negative delta, so the margin grows by -delta / 1.8; a
					// 90 px pull adds 50 px.
					int offset = (int) (-delta / 1.8f) + footerLayout.getBottomMargin();
					
					pullLoad = pullLoadEnabled && !loading;
					if (pullLoad) {
						if (offset > PULL_LOAD_MORE_DELTA) {
							footerLayout.setState(1);
						} else {
							footerLayout.setState(0);
						}
					}			
					footerLayout.setBottomMargin(offset);
				}
					
				break;
				
			default:
				
				// Any action other than down and move, including up and cancel, ends the gesture
				// here.
				lastY = -1.0F;
				
				if (getFirstVisiblePosition() == 0) {
					
					// Entering refreshing before resetHeader makes the header settle at
					// headerHeight instead of zero.
					if (pullRefreshEnabled && headerLayout.getVisibleHeight() > headerHeight) {
						
						refreshing = true;
						
						headerLayout.setState(2);
						
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
						
					}
					
					resetHeader();
					
				} else if (getLastVisiblePosition() == -1 + totalItemCount) {
					if (pullLoadEnabled && footerLayout.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					} 
					
					int currentBottomMargin = footerLayout.getBottomMargin();
					
					if (currentBottomMargin > 0) {
						scrollTarget = SCROLL_BACK_FOOTER;
						scroller.startScroll(0, currentBottomMargin, 0, -currentBottomMargin, SCROLL_DURATION);
						invalidate();
					}
					
				}
				
				break;	
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first call, so later adapters reuse it.
		if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerLayout);
        }
        super.setAdapter(adapter);  
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		externalScrollListener = l;
	}
}
