// Stand-in for the host ad framework's service events interface (an ad service that is not part
// of this project).
package com.appodeal.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface ApdServiceEventsHandler {

    void logEvent(@NonNull String name, @Nullable Map<String, Object> params);

    void logEvent(@Nullable Throwable throwable);

    void sendEvents(@NonNull Context context);
}
