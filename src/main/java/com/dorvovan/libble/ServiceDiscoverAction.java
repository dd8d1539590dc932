/*
 * Receives the discovery subject's value on the main thread and starts service discovery on the
 * connection's current gatt; the value itself is ignored.
 */
package com.dorvovan.libble;

class ServiceDiscoverAction implements rx.functions.Action1 {

    final GattCallback owner;

    ServiceDiscoverAction(GattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object message) {
        onDiscoverTrigger((String) message);
    }

    public void onDiscoverTrigger(String message) {
        //触发discoverServices
        owner.connection.gatt.discoverServices();
    }
}
