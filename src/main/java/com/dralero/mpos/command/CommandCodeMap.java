/*
 * Maps ten of the CommandCodes arrays to small integer ids. Because byte[] keys hash and compare
 * by identity, a lookup hits only with the exact array objects stored here and never with a new
 * array holding the same bytes.
 */
package com.dralero.mpos.command;

import java.util.HashMap;

@SuppressWarnings("serial")
final class CommandCodeMap extends HashMap<byte[], Integer> {
    CommandCodeMap() {
        put(CommandCodes.cmdG1S1, 1);
        put(CommandCodes.cmdG1S4, 4);
        put(CommandCodes.cmdG1S5, 5);
        put(CommandCodes.cmdG0S1, 7);
        put(CommandCodes.cmdG3S1, 21);
        put(CommandCodes.cmdG3S2, 22);
        put(CommandCodes.cmdG3S3, 23);
        put(CommandCodes.cmdG4S1, 31);
        put(CommandCodes.cmdG4S2, 32);
        put(CommandCodes.cmdG4S3, 33);
    }
}
