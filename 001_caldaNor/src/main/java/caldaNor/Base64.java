/*
 * Converts bytes to and from padded Base64 text. Encoding packs three bytes into one 24-bit int
 * and takes four 6-bit symbols from it. Decoding shifts in six bits per recognised character and
 * emits a byte once eight are pending.
 */
package caldaNor;

import java.io.ByteArrayOutputStream;

/**
 * Standard Base64 with padding, which CLDC 1.1 lacks; the picture travels as Base64 text.
 */
public class Base64 {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String encode(byte[] data) {
        // The capacity is the exact output length: 4 bytes give (4 + 2) / 3 * 4 = 8 characters.
        StringBuffer out = new StringBuffer((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16 | (i + 1 < data.length ? (data[i + 1] & 0xff) << 8 : 0)
                    | (i + 2 < data.length ? data[i + 2] & 0xff : 0);
            out.append(ALPHABET.charAt(n >> 18 & 63)).append(ALPHABET.charAt(n >> 12 & 63));
            // A last group of one byte ends in "==", and a group of two ends in a single '='.
            out.append(i + 1 < data.length ? ALPHABET.charAt(n >> 6 & 63) : '=');
            out.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
        }
        return out.toString();
    }

    /** Characters outside the alphabet, the padding and line breaks, are passed over. */
    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
        int n = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            int value = ALPHABET.indexOf(text.charAt(i));
            if (value >= 0) {
                n = n << 6 | value;
                bits += 6;
                if (bits >= 8) {
                    bits -= 8;
                    // Bits shifted past the top of n do no harm, since only the eight just above
                    // the pending count are read. A trailing pair of symbols gives 12 bits: one
                    // byte plus 4 leftover bits that are dropped.
                    out.write(n >> bits & 0xff);
                }
            }
        }
        return out.toByteArray();
    }
}
