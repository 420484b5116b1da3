/*
 * Gathers, for one logger environment, an enabled flag and four loggers taken from LoggerSources.
 * The public constructor builds those sources itself from the same environment. The
 * package-visible constructor takes prepared sources, so tests can inject them.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class LoggerHolder {

    /**
     * 日志相关类的类名列表
     */
    public static final List<String> protectedClassNames = Arrays.asList(
            LoggerHolder.class.getName(),
            LoggerSources.class.getName(),
            ClientStringSource.class.getName(),
            FormattingLogger.class.getName(),
            ReporterStringSource.class.getName(),
            ConvertingLogger.class.getName(),
            MessageLogger.class.getName()
    );

    @NonNull
    private final LoggerEnvironment environment;

    private final boolean enabled;

    /**
     * Holds the same object as primaryLogger, because LoggerSources returns one instance from both
     * getters.
     */
    @NonNull
    private final MessageLogger<String> aliasLogger;

    @NonNull
    private final MessageLogger<String> primaryLogger;

    @NonNull
    private final MessageLogger<String> secondaryLogger;

    /**
     * Takes JSONObject messages, which LoggerSources routes through a converter and the JSON
     * formatter to the reporter-prefixed source.
     */
    @NonNull
    private final MessageLogger<JSONObject> jsonLogger;

    public LoggerHolder(@NonNull LoggerEnvironment environment, boolean enabled) {
        this(
                environment,
                enabled,
                new LoggerSources(environment)
        );
    }

    @VisibleForTesting
    LoggerHolder(@NonNull LoggerEnvironment environment,
                 boolean enabled,
                 @NonNull LoggerSources loggerSources) {
        this.environment = environment;
        this.enabled = enabled;
        this.aliasLogger = loggerSources.getPrimaryLoggerAlt();
        this.primaryLogger = loggerSources.getPrimaryLogger();
        this.secondaryLogger = loggerSources.getSecondaryLogger();
        this.jsonLogger = loggerSources.getJsonLogger();
    }

}
