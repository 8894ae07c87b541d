/*
 * Answers whether a given service class is currently running by asking the system ActivityManager,
 * reached through the held Context, for its list of running services.
 */
package com.weltevia.android.factories;

import android.app.ActivityManager;
import android.content.Context;

public class AndroidFacadeImpl implements AndroidFacade {

    Context context;

    public AndroidFacadeImpl(Context context) {
        this.context = context;
    }

    /**
     * Method checks if the service is running.
     */
    @Override
    public boolean isServiceRunning(Class<?> clazz) {

        // A null context gives false without querying the system.
        if (context != null) {
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Integer.MAX_VALUE asks for as many entries as the system will give, so no small cap
            // cuts off the service sought.
            for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches on the fully qualified class name; the first match returns true.
                if (clazz.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }
}
