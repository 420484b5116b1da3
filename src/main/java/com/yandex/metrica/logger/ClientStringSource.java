/*
 * Writes each message at info level to the Android log under the environment's tag, with no
 * prefix. LoggerSources wraps it as the secondary string logger.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;
import android.util.Log;

public class ClientStringSource implements MessageLogger<String> {

    @NonNull
    private final LoggerEnvironment environment;

    public ClientStringSource(@NonNull LoggerEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void log(@NonNull String message) {
        Log.i(environment.getTag(), message);
    }

}
