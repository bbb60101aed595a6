// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout: a FrameLayout that calls its listener once when
// pulled down while its content is scrolled to the top, and is refreshing until setRefreshComplete().
// No header is drawn.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pulled(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pulled(event);
		return true;
	}

	// Starts the refresh once a downward move from the top passes the touch slop
	private boolean pulled(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? event.getY() : -1;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing && listener != null
					&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				refreshing = true;
				downY = -1;
				listener.onRefreshStarted(this);
				return true;
			}
			return false;
		default:
			downY = -1;
			return false;
		}
	}

	private boolean atTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}
}
