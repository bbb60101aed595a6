// Stand-in for AChartEngine's DefaultRenderer: keeps the series renderers and the chart settings it is given;
// draws nothing.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every setter only stores its value and nothing reads any back, unlike AChartEngine's
 * DefaultRenderer, whose settings are read when the chart is drawn.
 */
public class DefaultRenderer implements Serializable {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private String chartTitle;
	private float chartTitleTextSize;
	private float axisTitleTextSize;
	private float labelsTextSize;
	private float legendTextSize;
	private int labelsColor;
	private int backgroundColor;
	private boolean applyBackgroundColor;
	private int[] margins;
	private boolean panEnabled;
	private boolean zoomEnabled;
	private boolean zoomButtonsVisible;
	private boolean externalZoomEnabled;
	private boolean inScroll;
	private boolean showGrid;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setChartTitleTextSize(float textSize) {
		chartTitleTextSize = textSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		axisTitleTextSize = textSize;
	}

	public void setLabelsTextSize(float textSize) {
		labelsTextSize = textSize;
	}

	public void setLegendTextSize(float textSize) {
		legendTextSize = textSize;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setPanEnabled(boolean enabled) {
		panEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	public void setExternalZoomEnabled(boolean enabled) {
		externalZoomEnabled = enabled;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}
}
