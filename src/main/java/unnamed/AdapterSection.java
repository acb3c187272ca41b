/*
 * Pairs a section title with the adapter that supplies that section's rows, as stored and read by
 * SectionedAdapter.
 */
package unnamed;

import android.widget.Adapter;

/**
 * 一个节包括标题与对应的适配器
 */
public final class AdapterSection
{
  Adapter adapter;
  String title;
  
  public AdapterSection(String title, Adapter adapter)
  {
    this.title = title;
    this.adapter = adapter;
  }
}
