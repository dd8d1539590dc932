package com.talmeria.bluetooth.four;

import java.util.HashMap;

/**
 * GATT attribute UUIDs used by the BLE service, with display names for some of them.
 */
public class GattUuids {
    private static HashMap<String, String> UUID_NAMES = new HashMap<String, String>();
    /**
     * This UUID also selects the characteristic whose notification descriptor is written when
     * notifications are set.
     */
    public static String DATA_CHARACTERISTIC_UUID = "49535343-1e4d-4bd9-ba61-23c647249616";
    /**
     * Standard client characteristic configuration descriptor (0x2902); writing it turns
     * notifications on at the peer.
     */
    public static String CCCD_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    static {
        // Sample Services.
    	UUID_NAMES.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        UUID_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        // Sample Characteristics.
        UUID_NAMES.put(DATA_CHARACTERISTIC_UUID, "Heart Rate Measurement");
        UUID_NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }
}
