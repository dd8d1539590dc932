/*
 * Encrypts a 16-byte block with a 16-byte key as two independent 8-byte halves, each run through
 * xteaRounds for 16 rounds. First it reverses every 4-byte word of the key and data in place, so
 * both caller arrays change. It then reads the words big-endian, which amounts to reading the
 * original bytes little-endian, and writes the results out little-endian. Only the first 16 bytes
 * of each input are used, and fewer than 16 throws.
 */
package com.ixdevo.mach.android.util;

public class XteaCipher {

    public static byte[] xteaEncrypt(byte[] key, byte[] bb) {
        int[] k = {0, 0, 0, 0};
        int[] y = {0, 0};
        int[] z = {0, 0};
        byte[] ret = new byte[0x10];

        // reverse the byte order of every 4-byte word of key and data, in place
        for (int i = 0; i < 4; i++) {
            // The key array stays reversed afterwards, so calling again with the same array uses
            // different key words.
            byte temp = key[i * 4];
            key[(i * 4)] = key[(i * 4 + 3)];
            key[(i * 4 + 3)] = temp;

            temp = key[(i * 4 + 1)];
            key[(i * 4 + 1)] = key[(i * 4 + 2)];
            key[(i * 4 + 2)] = temp;

            temp = bb[(i * 4)];
            bb[(i * 4)] = bb[(i * 4 + 3)];
            bb[(i * 4 + 3)] = temp;

            temp = bb[(i * 4 + 1)];
            bb[(i * 4 + 1)] = bb[(i * 4 + 2)];
            bb[(i * 4 + 2)] = temp;
        }

        // All four words form the key; data words 0-1 make the first half and words 2-3 the
        // second.
        for (int i = 0; i < 4; i++) {
            k[i] = bytesToInt(key, i * 4);

            if (i < 2)
                y[i] = bytesToInt(bb, i * 4);
            else {
                z[(i - 2)] = bytesToInt(bb, i * 4);
            }
        }

        // Both halves use the same key, so two equal 8-byte halves give two equal output halves.
        y = xteaRounds(k, y, 16);
        z = xteaRounds(k, z, 16);

        byte[] yy = intToBytes(y[0]);
        byte[] yNext = intToBytes(y[1]);
        byte[] zz = intToBytes(z[0]);
        byte[] zNext = intToBytes(z[1]);

        System.arraycopy(yy, 0, ret, 0, 4);
        System.arraycopy(yNext, 0, ret, 4, 4);
        System.arraycopy(zz, 0, ret, 8, 4);
        System.arraycopy(zNext, 0, ret, 12, 4);
        return ret;
    }

    public static byte[] intToBytes(int x) {
        byte[] b = new byte[4];

        // Little-endian: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
        b[3] = ((byte) (x >> 24 & 0xFF));

        b[2] = ((byte) (x >> 16 & 0xFF));

        b[1] = ((byte) (x >> 8 & 0xFF));

        b[0] = ((byte) (x & 0xFF));

        return b;
    }

    public static int bytesToInt(byte[] bb, int first) {
        int val = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: bytes {1, 2, 3, 4} give 0x01020304. The & 0xFF stops negative bytes from
            // sign-extending.
            val += ((bb[(i + first)] & 0xFF) << (3 - i) * 8);
        }
        return val;
    }

    // a positive round count encrypts the block, a negative one decrypts it
    private static int[] xteaRounds(int[] k, int[] v, int n_rounds) {
        int sum = 0;
        int delta = -1640531527;
        int n = n_rounds;
        int y = v[0];
        int z = v[1];
        if (n > 0) {
            // Runs n rounds: sum grows by delta each round in wrapping int arithmetic and stops at
            // delta*n. y picks key word sum&3 before the add, and z picks (sum>>11)&3 after it.
            for (sum = 0; sum != delta * n; ) {
                // By precedence this is (z<<4) ^ ((z>>5) & 0x7FFFFFF); the mask clears the five
                // sign-filled top bits, giving an unsigned right shift.
                y += (z << 4 ^ z >> 5 & 0x7FFFFFF) + (z ^ sum) + k[(sum & 0x3)];
                sum += delta;
                z += (y << 4 ^ y >> 5 & 0x7FFFFFF) + (y ^ sum) + k[(sum >> 11 & 0x3)];
            }
        } else {
            // Starts from the final sum and undoes each step in reverse order until sum is back to
            // 0.
            for (sum = delta * -n; sum != 0; ) {
                z -= (y << 4 ^ y >> 5 & 0x7FFFFFF) + (y ^ sum) + k[(sum >> 11 & 0x3)];
                sum -= delta;
                y -= (z << 4 ^ z >> 5 & 0x7FFFFFF) + (z ^ sum) + k[(sum & 0x3)];
            }
        }
        // The result is written into v, and the same array is returned.
        v[0] = y;
        v[1] = z;

        return v;
    }
}
