/*
 * Two-byte command codes as shared static arrays, each named after its two values. Code elsewhere
 * compares them by reference, through CommandCodeMap keys and through equals calls on arrays, so a
 * command matches only when it is passed as the same array object held here.
 */
package com.dralero.mpos.command;

import java.util.Map;

/**
 * 指令编码
 */
public class CommandCodes {
    /**
     * These fields are not final, so reassigning one gives it a new identity, and lookups that
     * still hold the old object stop matching.
     */
    public static byte[] cmdG1S13 = {1, 13};
    public static byte[] cmdG1S14 = {1, 14};
    public static byte[] cmdG5S14 = {5, 14};

    public static byte[] cmdG5S15 = {5, 15};
    public static byte[] cmdG5S16 = {5, 16};
    public static byte[] cmdG0S1 = {0, 1};
    public static byte[] cmdG0S2 = {0, 2};
    public static byte[] cmdG1S1 = {1, 1};
    public static byte[] cmdG1S2 = {1, 2};
    public static byte[] cmdG1S3 = {1, 3};
    public static byte[] cmdG1S4 = {1, 4};
    public static byte[] cmdG1S5 = {1, 5};
    public static byte[] cmdG1S7 = {1, 7};
    public static byte[] cmdG1S8 = {1, 8};
    public static byte[] cmdG1S9 = {1, 9};
    public static byte[] cmdG1S10 = {1, 10};
    public static byte[] cmdG1S11 = {1, 11};
    public static byte[] cmdG1S12 = {1, 12};
    public static byte[] cmdG2S1 = {2, 1};
    public static byte[] cmdG2S2 = {2, 2};
    public static byte[] cmdG2S3 = {2, 3};
    public static byte[] cmdG2S4 = {2, 4};
    public static byte[] cmdG2S5 = {2, 5};
    /**
     * Only these three references are final; their contents can still be changed.
     */
    public static final byte[] cmdG2S6 = new byte[]{2, 6};
    public static final byte[] cmdG2S7 = new byte[]{2, 7};
    public static final byte[] cmdG2S8 = new byte[]{2, 8};
    public static byte[] cmdG3S1 = {3, 1};
    public static byte[] cmdG3S2 = {3, 2};
    public static byte[] cmdG3S3 = {3, 3};
    public static byte[] cmdG3S4 = {3, 4};
    public static byte[] cmdG3S5 = {3, 5};
    public static byte[] cmdG4S1 = {4, 1};
    public static byte[] cmdG4S2 = {4, 2};
    public static byte[] cmdG4S3 = {4, 3};
    public static byte[] cmdG4S4 = {4, 4};
    public static byte[] cmdG4S5 = {4, 5};
    public static byte[] cmdG4S6 = {4, 6};
    public static byte[] cmdG4S7 = {4, 7};


    public static byte[] cmdG7S1 = {7, 1};

    public static byte[] cmdG5S1 = {5, 1};
    public static byte[] cmdG5S2 = {5, 2};
    public static byte[] cmdG5S3 = {5, 3};
    public static byte[] cmdG5S4 = {5, 4};
    public static byte[] cmdG5S5 = {5, 5};
    public static byte[] cmdG5S6 = {5, 6};
    public static byte[] cmdG5S7 = {5, 7};
    public static byte[] cmdG5S8 = {5, 8};
    public static byte[] cmdG5S9 = {5, 9};
    public static byte[] cmdG5S10 = {5, 10};
    public static byte[] cmdG5S11 = {5, 11};
    public static byte[] cmdG5S12 = {5, 12};
    // 与 cmdG1S13 取值相同，但为独立的数组对象
    public static byte[] cmdG5S13 = {1, 13};

    /**
     * 0x10 is 16 and 0x11 below is 17, which matches the numbers in these names.
     */
    public static byte[] cmdG16S1 = {0x10, 1};
    public static byte[] cmdG16S2 = {0x10, 2};
    public static byte[] cmdG16S3 = {0x10, 3};
    public static byte[] cmdG16S4 = {0x10, 4};

    public static byte[] cmdG17S1 = {0x11, 1};
    public static byte[] cmdG17S2 = {0x11, 2};
    public static byte[] cmdG17S3 = {0x11, 3};
    public static byte[] cmdG17S4 = {0x11, 4};

    // 以下部分指令与前面取值相同，但为独立的数组对象
    public static byte[] cmdG1S13B = {1, 13};
    public static byte[] cmdG3S7 = {3, 7};
    public static byte[] cmdG3S8 = {3, 8};
    public static byte[] cmdG5S14B = {5, 14};
    public static byte[] cmdG5S15B = {5, 15};
    public static byte[] cmdG5S16B = {5, 16};
    /**
     * 0x05 is the same value as the plain 5 used in the other cmdG5 arrays.
     */
    public static byte[] cmdG5S17 = {0x05, 17};
    public static byte[] cmdG5S18 = {0x05, 18};

    /**
     * Declared after every array, so the static initialisers have run when the map's constructor
     * reads them; placed earlier, the puts would store null keys.
     */
    public static Map<byte[], Integer> codeToIdMap = new CommandCodeMap();
}
