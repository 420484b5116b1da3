/*
 * Wires two log sinks into three loggers for one environment. The primary string logger and the
 * JSON logger both write through a single ReporterStringSource. The secondary string logger writes
 * through a ClientStringSource.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 创建并持有字符串日志与 JSON 日志
 */
class LoggerSources {

    @NonNull
    private final MessageLogger<String> primaryStringLogger;

    @NonNull
    private final MessageLogger<String> secondaryStringLogger;

    @NonNull
    private final MessageLogger<JSONObject> jsonLogger;

    public LoggerSources(@NonNull LoggerEnvironment reporterLoggerEnvironment) {
        ReporterStringSource primaryStringSource = new ReporterStringSource(reporterLoggerEnvironment);
        ClientStringSource secondaryStringSource = new ClientStringSource(reporterLoggerEnvironment);
        // A single formatter instance is shared by both string loggers, so any state it kept would
        // be shared between them.
        PlainMessageFormatter stringFormatter = new PlainMessageFormatter();
        primaryStringLogger = new FormattingLogger(
                primaryStringSource,
                stringFormatter
        );
        secondaryStringLogger = new FormattingLogger(
                secondaryStringSource,
                stringFormatter
        );
        // JSON messages pass through JsonObjectConverter and a FormattingLogger using
        // JsonMessageFormatter. They end at the same reporter source as the primary logger, so
        // they also carry the reporter prefix.
        jsonLogger = new ConvertingLogger<>(
                new FormattingLogger(
                        primaryStringSource,
                        new JsonMessageFormatter()
                ),
                new JsonObjectConverter()
        );
    }

    @NonNull
    public MessageLogger<String> getPrimaryLogger() {
        return primaryStringLogger;
    }

    /**
     * Returns the very same instance as getPrimaryLogger.
     */
    @NonNull
    public MessageLogger<String> getPrimaryLoggerAlt() {
        return primaryStringLogger;
    }

    @NonNull
    public MessageLogger<JSONObject> getJsonLogger() {
        return jsonLogger;
    }

    @NonNull
    public MessageLogger<String> getSecondaryLogger() {
        return secondaryStringLogger;
    }
}
