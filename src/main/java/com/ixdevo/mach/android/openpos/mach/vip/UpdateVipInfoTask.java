/*
 * Timer task where each run asks the refresh service to request the merchant's VIP info once.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import java.util.TimerTask;

class UpdateVipInfoTask extends TimerTask {

    final UpdateVipInfoService service;

    UpdateVipInfoTask(UpdateVipInfoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.queryVipInfo();
    }
}
