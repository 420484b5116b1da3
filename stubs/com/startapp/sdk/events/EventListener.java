// Stand-in for the host ad framework's event listener (an ad service that is not part of this
// project).
package com.startapp.sdk.events;

import androidx.annotation.NonNull;

public interface EventListener {

    void onEvent(@NonNull Object event);
}
