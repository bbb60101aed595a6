// Stand-in for AChartEngine's GraphicalActivity: shows the chart that ChartFactory's intent hands it.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.renderer.DefaultRenderer;

public class GraphicalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new GraphicalView(this, getIntent().getSerializableExtra(ChartFactory.DATASET),
				(DefaultRenderer) getIntent().getSerializableExtra(ChartFactory.RENDERER)));
	}
}
