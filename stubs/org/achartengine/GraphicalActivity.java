/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalActivity (outside code that no registry
 * here serves). It shows the chart handed in the "chart" extra, full screen, under the "title"
 * extra, using the app's own chart classes.
 */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import unnamed.ChartWrapper;
import unnamed.MultiSeriesChartWrapper;

public class GraphicalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing title leaves the window's title bar shown in this stub, whereas AChartEngine
        // hides it when no title is passed.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        Serializable chart = getIntent().getSerializableExtra("chart");
        if (chart instanceof ChartWrapper) {
            setContentView(((ChartWrapper) chart).createView(this));
        } else if (chart instanceof MultiSeriesChartWrapper) {
            setContentView(((MultiSeriesChartWrapper) chart).createView(this));
        }
    }
}
