// Stand-in for the host ad framework's service base (an ad service that is not part of this
// project): the host creates a service, initializes it and talks to it through its events handler.
package com.appodeal.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ApdService {

    @Nullable
    private ApdServiceEventsHandler eventsHandler;

    /**
     * The service's name, version and minimal SDK version, which the host alone would read.
     */
    public ApdService(@NonNull String name, @NonNull String version, @NonNull String minSdkVersion) {
    }

    /**
     * Called by the host: creates the events handler, then lets the service initialize itself.
     */
    public final void initialize(@NonNull Context context,
                                 @NonNull ApdServiceInitParams initParams,
                                 @NonNull ApdServiceInitializationListener listener) {
        eventsHandler = createEventsHandler(context);
        onInitialize(context, initParams, listener);
    }

    @Nullable
    public final ApdServiceEventsHandler getEventsHandler() {
        return eventsHandler;
    }

    @Nullable
    protected ApdServiceEventsHandler createEventsHandler(@NonNull Context context) {
        return null;
    }

    protected abstract void onInitialize(@NonNull Context context,
                                         @NonNull ApdServiceInitParams initParams,
                                         @NonNull ApdServiceInitializationListener listener);

    public abstract void setLogging(boolean isLoggingEnabled);
}
