package com.appodeal.ads.adapters.admob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.LoadingError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob network: the request parameters its adapters read and the mapping of its load errors.
 */
public class AdmobNetwork {

    /**
     * Key params for fetching an ad from AdMob.
     */
    public static final class RequestParams {
        /** The ad unit id. */
        @NonNull
        public final String key;
        /**
         * The tests show this changes the height only with smart on: 54 instead of 50 on a 360 by
         * 640 dp screen.
         */
        public final boolean useAdaptiveBanner;
        @NonNull
        public final AdRequest request;

        public RequestParams(@NonNull String key, boolean useAdaptiveBanner, @NonNull AdRequest request) {
            this.key = key;
            this.useAdaptiveBanner = useAdaptiveBanner;
            this.request = request;
        }
    }

    /**
     * Maps an AdMob load error to the host's loading error; an unknown code and null give an
     * internal error.
     */
    @NonNull
    public static LoadingError mapError(@Nullable LoadAdError loadAdError) {
        if (loadAdError == null) {
            return LoadingError.InternalError;
        }
        // Only these three codes map to distinct errors. Any other code, such as 17 in the tests,
        // reaches the default branch.
        switch (loadAdError.getCode()) {
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return LoadingError.InvalidRequest;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return LoadingError.NetworkError;
            case AdRequest.ERROR_CODE_NO_FILL:
                return LoadingError.NoFill;
            // Code 0 and every unlisted code both give InternalError.
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            default:
                return LoadingError.InternalError;
        }
    }
}
