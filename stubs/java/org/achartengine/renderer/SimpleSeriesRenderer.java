// Stand-in for AChartEngine's SimpleSeriesRenderer: keeps the look that is set for one series; draws nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * Setters only store values that nothing reads, unlike AChartEngine, which draws the series with
 * them.
 */
public class SimpleSeriesRenderer implements Serializable {
	private int color;
	private boolean displayBoundingPoints;
	private boolean displayChartValues;
	private int displayChartValuesDistance;
	private float chartValuesTextSize;
	private Paint.Align chartValuesTextAlign;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayBoundingPoints(boolean display) {
		displayBoundingPoints = display;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
		displayChartValuesDistance = distance;
	}

	public void setChartValuesTextSize(float textSize) {
		chartValuesTextSize = textSize;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		chartValuesTextAlign = align;
	}
}
