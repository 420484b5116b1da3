// Stand-in for the host ad framework's configuration (an ad service that is not part of this
// project); nothing in the project reads a member of it.
package com.appodeal.ads;

public class AdConfiguration {
}
