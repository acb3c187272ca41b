/*
 * A ListView subclass with only the layout-inflation constructor; it serves as the chooser's
 * friend list.
 */
package com.ralreno.oncon.app.contactchoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PerContactListView extends ListView{

	
	public PerContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
