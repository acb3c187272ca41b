/*
 * Activity base class that keeps a list of lifecycle listeners and passes its own start, stop and
 * destroy callbacks on to each of them. Each callback runs the framework's handling first and then
 * calls the listeners in the order they were added. onCreate loops over the listeners without
 * calling anything on them.
 */
package com.ralreno.core.util.corpimage;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity{

    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Callbacks have empty default bodies, so a subclass overrides only the ones it needs.
     */
    public static class LifecycleListener {
        public void onDestroy2(){
        }
        public void onStart2(){
        }
        public void onStop2(){
        }
    }

    public final void addListener(
            MonitoredActivity.LifecycleListener object) {
        // contains compares with equals, so adding an equal listener twice keeps a single entry
        // and it is called once per event.
        if (!listeners.contains(object)) {
            listeners.add(object);
        }
    }

    public final void removeListener(
            MonitoredActivity.LifecycleListener object) {
        listeners.remove(object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (MonitoredActivity.LifecycleListener listener : listeners) {
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first, so listeners are told only after the framework has done its own
        // teardown.
        super.onDestroy();
        for (MonitoredActivity.LifecycleListener listener : listeners) {
            listener.onDestroy2();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (MonitoredActivity.LifecycleListener listener : listeners) {
            listener.onStart2();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (MonitoredActivity.LifecycleListener listener : listeners) {
            listener.onStop2();
        }
    }
}
