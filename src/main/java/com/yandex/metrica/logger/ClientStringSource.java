package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

public class ClientStringSource implements MessageLogger<String> {

    @NonNull
    private final LoggerEnvironment environment;

    public ClientStringSource(@NonNull LoggerEnvironment environment) {
        this.environment = environment;
    }

}
