/*
 * Puts the parent chart view in a vertical layout under a text label. Call setLabel before
 * createView, because the text is copied into the view at that moment.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A line chart with a label written above it.
 */
public class LabeledChartWrapper extends ChartWrapper {
	private static final long serialVersionUID = 1L;

	/**
	 * Empty until setLabel is called.
	 */
	private String label = "";

	public LabeledChartWrapper(ChartDataSet dataset, ChartRenderer renderer) {
		super(dataset, renderer);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public View createView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView labelView = new TextView(context);
		labelView.setText(label);
		layout.addView(labelView);
		// Zero height with weight 1 lets the chart take all the height left under the label.
		layout.addView(super.createView(context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		return layout;
	}
}
