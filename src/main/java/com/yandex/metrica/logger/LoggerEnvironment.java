/*
 * Holds a log tag and a reporter prefix as an immutable pair; both are set once in the constructor
 * and only read through the getters.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 日志输出所需的环境：日志标签与报告器前缀
 */
public class LoggerEnvironment {

    @NonNull
    private final String tag;

    @NonNull
    private final String reporterPrefix;

    public LoggerEnvironment(@NonNull String tag, @NonNull String reporterPrefix) {
        this.tag = tag;
        this.reporterPrefix = reporterPrefix;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @NonNull
    public String getReporterPrefix() {
        return reporterPrefix;
    }
}
