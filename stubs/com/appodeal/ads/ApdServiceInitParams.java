// Stand-in for the parameters that the host ad framework hands a service on initialization (an ad
// service that is not part of this project).
package com.appodeal.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ApdServiceInitParams {

    @Nullable
    private final String frameworkName;
    @Nullable
    private final String frameworkVersion;
    @NonNull
    private final RestrictedData restrictedData;
    @NonNull
    private final String reportUrl;

    public ApdServiceInitParams(@Nullable String frameworkName,
                                @Nullable String frameworkVersion,
                                @NonNull RestrictedData restrictedData,
                                @NonNull String reportUrl) {
        this.frameworkName = frameworkName;
        this.frameworkVersion = frameworkVersion;
        this.restrictedData = restrictedData;
        this.reportUrl = reportUrl;
    }

    @Nullable
    public String getFrameworkName() {
        return frameworkName;
    }

    @Nullable
    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    @NonNull
    public RestrictedData getRestrictedData() {
        return restrictedData;
    }

    /**
     * The address that crash reports are posted to.
     */
    @NonNull
    public String getReportUrl() {
        return reportUrl;
    }
}
