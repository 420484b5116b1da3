// Stand-in for the host ad framework's initialization listener (an ad service that is not part of
// this project).
package com.appodeal.ads;

public interface ApdServiceInitializationListener {

    void onInitializationFinished();
}
