/*
 * A ListView subclass whose only constructor passes context and XML attributes straight through.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IMPerContactListView extends ListView {

	public IMPerContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
