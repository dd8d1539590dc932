/*
 * Saves and reads the VipInfoResp, VipComboResp, VipCommissionResp, RespCarousel and
 * LargeQpayConfigBean responses in DataCache through one process-wide instance. Each save passes
 * the class's simple name as the key, e.g. VipInfoResp, and each get asks DataCache by class
 * object. A get therefore returns whatever DataCache holds for that class, which may be null if
 * nothing was stored.
 */
package com.ixdevo.mach.android.util.vip;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.LargeQpayConfigBean;
import com.ixdevo.mach.android.openpos.bean.RespCarousel;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.DataCache;

public class VipCache {

	static VipCache instance;
	Context appContext;


	private VipCache(Context context)
	{
		// Only the application context is kept, so an activity passed in is not retained by the
		// singleton.
		appContext = context.getApplicationContext();
	}

	/**
	 * A null context throws IllegalArgumentException on every call, even after the instance
	 * exists; the lock is DataCache.class, so it is shared with any other code that synchronizes
	 * on that class.
	 */
	public static VipCache getInstance(Context context) {
		if (context != null) {
			if (instance == null) {
				synchronized (DataCache.class) {
					if (instance == null) {
						instance = new VipCache(context);
					}
				}
			}
		} else
			throw new IllegalArgumentException("context is null");

		return instance;
	}

	public VipInfoResp getVipInfo() {
		return DataCache.getInstance(appContext).getCache(VipInfoResp.class);
	}

	public void saveVipInfo(VipInfoResp vipInfoResp) {
		DataCache.getInstance(appContext).saveCache(vipInfoResp, VipInfoResp.class.getSimpleName());
	}

	public VipComboResp getVipCombo() {
		return DataCache.getInstance(appContext).getCache(VipComboResp.class);
	}

	public void saveVipCombo(VipComboResp vipComboResp) {
		DataCache.getInstance(appContext).saveCache(vipComboResp, VipComboResp.class.getSimpleName());
	}

	public VipCommissionResp getVipCommission() {
		return DataCache.getInstance(appContext).getCache(VipCommissionResp.class);
	}

	public void saveVipCommission(VipCommissionResp vipCommissionResp) {
		DataCache.getInstance(appContext).saveCache(vipCommissionResp, VipCommissionResp.class.getSimpleName());
	}

    public RespCarousel getCarousel(){
        return DataCache.getInstance(appContext).getCache(RespCarousel.class);
    }

    public void saveCarousel(RespCarousel carousel){
        DataCache.getInstance(appContext).saveCache(carousel, RespCarousel.class.getSimpleName());
    }
	
	public LargeQpayConfigBean getLargeQpayConfig() {
		return DataCache.getInstance(appContext).getCache(LargeQpayConfigBean.class);
	}

	public void saveLargeQpayConfig(LargeQpayConfigBean largeQpayConfig) {
		DataCache.getInstance(appContext).saveCache(largeQpayConfig, LargeQpayConfigBean.class.getSimpleName());
	}
}
