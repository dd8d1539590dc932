/*
 * Runs on the main looper after a discovery timeout and asks the owning GattCallback's connection
 * to reconnect.
 */
package com.dorvovan.libble;

class RetryConnectTask implements Runnable {

    final DiscoverErrorHandler owner;

    RetryConnectTask(DiscoverErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.connection.reconnect();
    }
}
