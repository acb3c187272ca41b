/*
 * Joins several child adapters into one list, with a title row before each section's rows. Each
 * lookup walks the sections in the order they were added, subtracting each section's span (one
 * header plus its child count) from the position until the position falls inside one; nothing is
 * cached, so changes in a child's count show up on the next call. Header rows get view type 0 and
 * are built by the subclass's getSectionView, and each child's row types are shifted so no two
 * sections share a type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *带有节的适配器
 */
public abstract class SectionedAdapter extends BaseAdapter {
    private List<AdapterSection> sections = new ArrayList<AdapterSection>();

    /**
     * Adding a section does not notify observers, and ListView reads getViewTypeCount when the
     * adapter is set, so sections should be added before then.
     */
    public final void addSection(String title, Adapter adapter) {
        this.sections.add(new AdapterSection(title, adapter));
    }

    public int getCount() {
        int total = 0;
        Iterator localIterator = this.sections.iterator();

        while (true) {
            if (!localIterator.hasNext())
                return total;
            AdapterSection localAdapterSection = (AdapterSection) localIterator
                    .next();
            // Example: sections holding 2 and 3 rows give (0+2+1) + (3+3+1) = 7.
            total = 1 + (total + localAdapterSection.adapter.getCount());
        }
    }

    public Object getItem(int position) {
        Iterator localIterator = this.sections.iterator();
        while (true) {
            if (localIterator.hasNext()) {
                AdapterSection section = (AdapterSection) localIterator.next();
                // Position 0 within the current span is that section's header, returned as the
                // AdapterSection itself.
                if (position == 0)
                    return section;
                int size = 1 + section.adapter.getCount();
                if (position < size)
                    return section.adapter.getItem(position - 1);
                position -= size;
                continue;
            }
            // A position past the last section yields null.
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        // One type is kept for the header, then every child's types are added: children with 1 and
        // 2 types give 4 in all.
        int total = 1;
        Iterator localIterator = this.sections.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return total;
            AdapterSection section = (AdapterSection) localIterator.next();
            total += section.adapter.getViewTypeCount();
        }
    }

    public int getItemViewType(int position) {
        int index = 1;
        Iterator localIterator = this.sections.iterator();
        while (true) {
            if (localIterator.hasNext()) {
                AdapterSection section = (AdapterSection) localIterator.next();
                if (position == 0)
                    return 0;
                int size = 1 + section.adapter.getCount();
                if (position < size)
                    return index + (section.adapter.getItemViewType(position - 1));
                position -= size;
                index += section.adapter.getViewTypeCount();
                continue;
            }
            // -1 is returned for a position past the last section.
            return -1;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Iterator localIterator = this.sections.iterator();
        while (true) {
            if (localIterator.hasNext()) {
                AdapterSection section = (AdapterSection) localIterator.next();
                if (position == 0)
                    return getSectionView(section.title, convertView);
                int size = 1 + section.adapter.getCount();
                if (position < size)
                    return section.adapter.getView(position - 1, convertView, parent);
                position -= size;
                continue;
            }

            return null;
        }
    }

    /**
     * Builds or reuses the header row for a section title; paramView may be a recycled header or
     * null.
     */
    protected abstract View getSectionView(String paramString, View paramView);
}
