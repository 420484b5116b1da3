// Stand-in for the host ad framework's flag carrier (an ad service that is not part of this
// project).
package com.startapp.sdk.adsbase;

public interface FlagsHolder {

    int getFlags();
}
