// Stand-in for AChartEngine's GraphicalView: a view that keeps the chart data and renderer it was made from.
// The chart renderer is not rebuilt: this view draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final Object dataset;
	private final DefaultRenderer renderer;

	public GraphicalView(Context context, Object dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	// An XYMultipleSeriesDataset for a bar chart, a CategorySeries for a pie chart
	public Object getDataset() {
		return dataset;
	}
}
