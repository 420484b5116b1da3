/*
 * A Runnable whose run ends the whole process with exit status 0.
 */
package com.zenbevio.bootstrap;

final class UClosure implements Runnable {
    UClosure() {
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
