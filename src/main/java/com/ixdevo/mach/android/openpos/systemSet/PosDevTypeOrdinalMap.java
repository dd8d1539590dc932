/*
 * Builds, once at class load, a lookup from each PosDevType constant's ordinal to a fixed number
 * from 1 to 12. It is used as switch branch numbers. Each assignment sits in its own try, so a
 * constant missing from the enum at run time raises NoSuchFieldError. That skips only that entry
 * and leaves its slot at 0.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.mpos.PosDevType;

// PosDevType 枚举序号到 switch 分支编号的映射
class PosDevTypeOrdinalMap 
{
    /**
     * Sized by the enum, so every ordinal is a valid index. Types not listed stay 0. Example:
     * map[TALMERIA_POS.ordinal()] is 11.
     */
    static final int[] map = new int[PosDevType.values().length];
    
    /**
     * Runs when the class is first used. Any enum constant not assigned here keeps 0, a value none
     * of the entries use. For example, map[DEFAULT_LESHUA.ordinal()] is 12.
     */
    static 
    {
        try {
            map[PosDevType.MOFANG_POS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.MOFANG_P_POS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.LANDI_POS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.DONGLIAN_POS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.DONGLIAN_111_POS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.QPOS_POS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.JHL_POS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.DRALERO_POS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.XGD_POS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.ZHONGCI_POS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.TALMERIA_POS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[PosDevType.DEFAULT_LESHUA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
    
}
