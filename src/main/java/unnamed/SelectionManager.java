/*
 * Holds the current contact selection as a process-wide singleton created on first use. It is
 * shared by the contact adapters, click listeners and runnables in this package. Keys are contact
 * ids and values are the picked data objects. The LinkedHashMap keeps them in the order they were
 * picked.
 */
package unnamed;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SelectionManager {
    private static SelectionManager instance = null;
    private LinkedHashMap<String, Object> selected = new LinkedHashMap();
    private ArrayList<MenuHelper> listeners = new ArrayList();

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    private SelectionManager() {
    }

    /**
     * Null keys are ignored, and an existing key keeps its first value, so picking the same
     * contact twice changes nothing.
     */
    public final void addSelection(String key, Object value) {
        if (key != null && !this.selected.containsKey(key)) {
            this.selected.put(key, value);
            // listeners are iterated but not called back
            for (MenuHelper listener : this.listeners) {
            }
        }
    }

    /**
     * Returns the key's zero-based position in pick order before removal, or -1 for a null or
     * absent key. Removing b from a, b, c returns 1 and leaves a, c.
     */
    public final int removeSelection(String key) {
        if (key == null || !this.selected.containsKey(key)) {
            return -1;
        }
        int index = 0;
        Iterator it = this.selected.keySet().iterator();
        boolean flag = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (!((String) it.next()).equals(key)) {
                index++;
            } else {
                flag = true;
                break;
            }
        }
        if (flag) {
            this.selected.remove(key);
        }
        for (MenuHelper listener : this.listeners) {
        }
        return index;
    }

    public final void clearSelection() {
        this.selected.clear();
        for (MenuHelper listener : this.listeners) {
        }
    }

    public final int count() {
        return this.selected.size();
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter the shared selection.
     */
    public final LinkedHashMap<String, Object> getSelected() {
        return this.selected;
    }

    /**
     * Only FriendData and MemberData values get names; keys holding other value types are left out
     * of the result.
     */
    public final LinkedHashMap<String, String> getNameMap() {
        LinkedHashMap<String, String> nameMap = new LinkedHashMap();

        Iterator it = this.selected.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = this.selected.get(key);
            if (value instanceof FriendData) {
                nameMap.put(key, ((FriendData) value).getContactName());
            } else if (value instanceof MemberData) {
                nameMap.put(key, ((MemberData) value).getName());
            }
        }
        return nameMap;
    }

    /**
     * Builds a new list on each call, in pick order, so callers may keep or modify it without
     * affecting the selection.
     */
    public final ArrayList<String> getSelectedKeys() {
        ArrayList<String> selectedKeys = new ArrayList();
        Iterator it = this.selected.keySet().iterator();
        while (it.hasNext()) {
            selectedKeys.add((String) it.next());
        }
        return selectedKeys;
    }

    /**
     * A null key is never selected.
     */
    public final boolean isSelected(String key) {
        return (key == null || !this.selected.containsKey(key)) ? false : true;
    }

    /**
     * Unlike clearSelection, also drops every registered listener.
     */
    public final void reset() {
        clearSelection();
        this.listeners.clear();
    }
}
