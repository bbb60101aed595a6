// Stand-in for AChartEngine's XYSeriesRenderer: keeps the look that is set for one XY series; draws nothing.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private boolean fillPoints;
	private float lineWidth;

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
