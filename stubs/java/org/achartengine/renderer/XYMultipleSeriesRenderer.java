// Stand-in for AChartEngine's XYMultipleSeriesRenderer: keeps the axes, labels and settings of an XY chart;
// draws nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private final Map<Integer, Integer> yLabelsColors = new HashMap<Integer, Integer>();
	private String xTitle;
	private String yTitle;
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int xLabels;
	private float xLabelsPadding;
	private int xLabelsColor;
	private Paint.Align yLabelsAlign;
	private int marginsColor;
	private int gridColor;
	private double barSpacing;
	private boolean panXEnabled;
	private boolean panYEnabled;
	private boolean zoomXEnabled;
	private boolean zoomYEnabled;

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	/**
	 * Only yAxisMax can be read back; the other settings are kept unread, unlike AChartEngine,
	 * whose chart drawing reads them.
	 */
	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setXLabelsPadding(float padding) {
		xLabelsPadding = padding;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public void setYLabelsColor(int scale, int color) {
		yLabelsColors.put(scale, color);
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		panXEnabled = enabledX;
		panYEnabled = enabledY;
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
		zoomXEnabled = enabledX;
		zoomYEnabled = enabledY;
	}
}
