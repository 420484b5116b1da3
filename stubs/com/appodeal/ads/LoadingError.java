// Stand-in for the host ad framework's loading errors (an ad service that is not part of this
// project).
package com.appodeal.ads;

/**
 * Why an ad failed to load, as the host sees it.
 */
public enum LoadingError {
    InternalError,
    InvalidRequest,
    NetworkError,
    NoFill
}
