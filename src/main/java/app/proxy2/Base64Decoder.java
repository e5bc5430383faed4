/*
 * Decodes Base64 text in either the standard or the URL-safe alphabet into bytes. It returns null
 * for a character outside both alphabets or for a single leftover character. Trailing padding and
 * whitespace are cut first, inner whitespace is skipped, and each group of four characters yields
 * three bytes.
 */
package app.proxy2;

public final class Base64Decoder {
    public static byte[] decodeBase64(String input) {
        int length;
        // skip trailing padding and whitespace
        for (length = input.length(); length > 0; --length) {
            char last = input.charAt(length - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
        }

        // Upper bound on the output size at six bits per kept character; inner whitespace makes it
        // too large, so the result is copied to its true length at the end.
        byte[] out = new byte[(int) ((long) length * 6L / 8L)];
        int charCount = 0;
        int word = 0;
        int outPos = 0;

        for (int pos = 0; pos < length; ++pos) {
            int bits;
            char c = input.charAt(pos);
            if (c >= 'A' && c <= 'Z') {
                bits = c - 65;
            } else if (c >= 'a' && c <= 'z') {
                // Lowercase letters map to 26–51 and digits (c + 4) to 52–61.
                bits = c - 71;
            } else if (c >= '0' && c <= '9') {
                bits = c + 4;
            } else if (c != '+' && c != '-') {
                if (c != '/' && c != '_') {
                    if (c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                        return null;
                    }
                    continue;
                }

                bits = 63;
            } else {
                bits = 62;
            }

            word = word << 6 | (byte) bits;
            charCount++;
            if (charCount % 4 == 0) {
                out[outPos++] = (byte) (word >> 16);
                out[outPos++] = (byte) (word >> 8);
                out[outPos++] = (byte) word;
            }
        }

        int remainder = charCount % 4;
        if (remainder == 1) {
            return null;
        } else if (remainder == 2) {
            out[outPos++] = (byte) (word << 12 >> 16);
        } else if (remainder == 3) {
            // Three leftover characters hold 18 bits; shifting by 6 fills 24 bits, and the top two
            // bytes are data.
            int shifted = word << 6;
            out[outPos++] = (byte) (shifted >> 16);
            out[outPos++] = (byte) (shifted >> 8);
        }

        if (outPos == out.length) {
            return out;
        } else {
            byte[] trimmed = new byte[outPos];
            System.arraycopy(out, 0, trimmed, 0, outPos);
            return trimmed;
        }
    }
}
