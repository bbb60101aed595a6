// Stand-in for AChartEngine's BarChart: only its bar types; nothing is drawn here.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT, STACKED
	}
}
