/*
 * Writes each message at info level under the environment's tag, with the environment's reporter
 * prefix added in front. That prefix sets its lines apart from ClientStringSource lines that share
 * the tag.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;
import android.util.Log;

public class ReporterStringSource implements MessageLogger<String> {

    @NonNull
    private final LoggerEnvironment environment;

    public ReporterStringSource(@NonNull LoggerEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void log(@NonNull String message) {
        Log.i(environment.getTag(), environment.getReporterPrefix() + message);
    }

}
