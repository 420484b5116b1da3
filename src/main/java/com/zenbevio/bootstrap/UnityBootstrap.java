/*
 * An entry point whose initialize method does nothing with the given context.
 */
package com.zenbevio.bootstrap;

import android.content.Context;

public class UnityBootstrap {

    public static void initialize(Context context) {
    }

}
