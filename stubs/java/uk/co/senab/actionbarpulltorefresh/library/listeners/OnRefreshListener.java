// Stand-in for ActionBar-PullToRefresh's OnRefreshListener (served by no registry reached here).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
	void onRefreshStarted(View view);
}
