/*
 * Lists the reader types the app knows, each with a fixed name prefix string that getNamePrefix
 * returns.
 */
package com.ixdevo.mach.android.mpos;

// 设备厂家类型
public enum PosDevType {
	/**
	 * Only this constant has an empty prefix; every other prefix is a distinct non-empty code.
	 */
	DEFAULT_LESHUA(""), // 默认
	ZHONGCI_POS("LS207"),		// 中磁		
	MOFANG_POS("LS4563"), 		// 魔方   		
	MOFANG_P_POS("LP464"),		// 魔方P
	TALMERIA_POS("LP110"),
	LANDI_POS("LS212"),			// 联迪
	DONGLIAN_POS("LS215"),		// 东联
	DONGLIAN_111_POS("LP111"),
	QPOS_POS("LS217"),			// qpos
	JHL_POS("LP461"),
	DRALERO_POS("LP462"),
	XGD_POS("LP463");
	
	private String namePrefix;

	private PosDevType(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getNamePrefix() {
		return namePrefix;
	}
}
