/*
 * Persists the chosen card reader's Bluetooth address and name in the shared preferences file
 * "UserInfo" and classifies the reader by its name. The address is stored per merchant, under a
 * fixed prefix plus the current merchant id, while the name uses one key for all merchants.
 * getSavedDevType parses the saved name, and isLeshuaDevice and isExternalDevice both build on
 * that type.
 */
package com.ixdevo.mach.android.util.landipos;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

public class PosSettingsStore {
    public static PosSettingsStore instance = null;

    /**
     * Used only as the log tag; the preferences file opened below is "UserInfo".
     */
    private String prefsName = "PosCommonSp";
    private SharedPreferences prefs = null;

    private PosSettingsStore() {
        prefs = MyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public static PosSettingsStore getInstance() {
        // The instance is created lazily on the first call; the second null check inside the lock
        // keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (PosSettingsStore.class) {
                if (instance == null) {
                    instance = new PosSettingsStore();
                }
            }
        }
        return instance;
    }

    public void saveDeviceInfo(String btnMac, String pos) {
        // Null arguments are stored as empty strings.
        if (btnMac == null) {
            btnMac = "";
        }

        if (pos == null)
            pos = "";

        // The merchant id is read at save time, so switching merchants changes which address
        // getSavedMac sees.
        String key = "leposBlutoothDeviceMac" + MyApplication.getInstance().getUserInfo().getMerchantId();
        prefs.edit().putString(key, btnMac).apply();
        AppLog.logInfo(prefsName, "key =" + key + " save btnMac =" + btnMac);

        prefs.edit().putString("savePos", pos).apply();
    }

    public void clearDeviceInfo() {
        String merchantId = MyApplication.getInstance().getUserInfo().getMerchantId();

        // Both keys are overwritten with empty strings rather than removed; getSavedPos then
        // returns "", which parses to DEFAULT_LESHUA.
        prefs.edit().putString("savePos", "").apply();
        prefs.edit().putString("leposBlutoothDeviceMac" + merchantId, "").apply();
    }

    //获取存的mac地址
    public String getSavedMac() {
        String key = "leposBlutoothDeviceMac" + MyApplication.getInstance().getUserInfo().getMerchantId();
        String mac = prefs.getString(key, "");
        AppLog.logInfo(prefsName, "key =" + key + " get mac =" + mac);
        return mac;
    }

    public String getSavedPos() {
        return prefs.getString("savePos", "");
    }

    public PosDevType getSavedDevType() {
        String savePos = getSavedPos();
        return parseDevType(savePos);
    }

    //解析设备类型
    public PosDevType parseDevType(String pos) {
        PosDevType currDevType;

        // An empty name maps to DEFAULT_LESHUA, as does any name that matches none of the prefixes
        // below.
        if (TextUtils.isEmpty(pos)) {
            currDevType = PosDevType.DEFAULT_LESHUA;
        } else {
            currDevType = PosDevType.DEFAULT_LESHUA;

            // Prefixes are tested in this order and the first match wins, so a name matching two
            // prefixes takes the earlier type; names starting with "LS4561" also count as
            // ZHONGCI_POS, and names starting with "LS4560" as DONGLIAN_POS.
            if (pos.startsWith(PosDevType.ZHONGCI_POS.getNamePrefix()) || pos.startsWith("LS4561"))
                currDevType = PosDevType.ZHONGCI_POS;
            else if (pos.startsWith(PosDevType.MOFANG_POS.getNamePrefix()))
                currDevType = PosDevType.MOFANG_POS;
            else if (pos.startsWith(PosDevType.MOFANG_P_POS.getNamePrefix()))
                currDevType = PosDevType.MOFANG_P_POS;
            else if (pos.startsWith(PosDevType.TALMERIA_POS.getNamePrefix()))
                currDevType = PosDevType.TALMERIA_POS;
            else if (pos.startsWith(PosDevType.LANDI_POS.getNamePrefix()))
                currDevType = PosDevType.LANDI_POS;
            else if (pos.startsWith(PosDevType.DONGLIAN_POS.getNamePrefix()) || pos.startsWith("LS4560"))
                currDevType = PosDevType.DONGLIAN_POS;
            else if (pos.startsWith(PosDevType.DONGLIAN_111_POS.getNamePrefix()))
                currDevType = PosDevType.DONGLIAN_111_POS;
            else if (pos.startsWith(PosDevType.QPOS_POS.getNamePrefix()))
                currDevType = PosDevType.QPOS_POS;
            else if (pos.startsWith(PosDevType.JHL_POS.getNamePrefix()))
                currDevType = PosDevType.JHL_POS;
            else if (pos.startsWith(PosDevType.DRALERO_POS.getNamePrefix()))
                currDevType = PosDevType.DRALERO_POS;
            else if (pos.startsWith(PosDevType.XGD_POS.getNamePrefix()))
                currDevType = PosDevType.XGD_POS;
        }

        return currDevType;
    }

    //根据设置的设备类型进行判断
    public boolean isLeshuaDevice() {
        boolean isLeshuaPos = true;

        // The eleven types listed here are the same eleven that isExternalDevice returns true for,
        // so the two methods always give opposite answers; parseDevType never returns null, so the
        // switch never receives one.
        switch (getSavedDevType()) {
            case ZHONGCI_POS:
            case MOFANG_POS:
            case LANDI_POS:
            case DONGLIAN_POS:
            case DONGLIAN_111_POS:
            case QPOS_POS:
            case JHL_POS:
            case XGD_POS:
            case DRALERO_POS:
            case MOFANG_P_POS:
            case TALMERIA_POS:
                isLeshuaPos = false;
                break;
            case DEFAULT_LESHUA:
            default:
                isLeshuaPos = true;
        }

        return isLeshuaPos;
    }

    public boolean isExternalDevice() {
        switch (getSavedDevType()) {
            case MOFANG_POS:
            case ZHONGCI_POS:
            case JHL_POS:
            case DRALERO_POS:
            case LANDI_POS:
            case QPOS_POS:
            case DONGLIAN_POS:
            case DONGLIAN_111_POS:
            case XGD_POS:
            case MOFANG_P_POS:
            case TALMERIA_POS:
                return true;
            default:
                return false;
        }
    }
}
