package unnamed;

import android.content.Context;

/**
 * The DataStore of one context.
 */
public final class ContextDataStore implements DataStore {
    final Context context;

    public ContextDataStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
