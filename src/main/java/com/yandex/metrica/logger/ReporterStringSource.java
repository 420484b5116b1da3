package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

public class ReporterStringSource implements MessageLogger<String> {

    @NonNull
    private final LoggerEnvironment environment;

    public ReporterStringSource(@NonNull LoggerEnvironment environment) {
        this.environment = environment;
    }

}
