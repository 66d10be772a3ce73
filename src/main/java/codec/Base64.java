/*
 * Converts between bytes and base-64 text, using lookup tables from Base64Tables in both
 * directions. decode runs a state machine over the UTF-8 bytes of the input: state 0 takes whole
 * four-digit groups at once, states 1 to 3 collect single digits, and states 4 and 5 track '='
 * padding, so ignorable characters may appear anywhere. encode turns each three input bytes into
 * four digits and pads a final one or two bytes with '='. Neither method keeps state between
 * calls.
 */
package codec;

import java.nio.charset.Charset;

public abstract class Base64 {
    /**
     * Charset used to turn the input string into the bytes that index the decode table.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /** Decodes a base-64 string into a byte array, skipping characters the table marks as ignorable. */
    public static byte[] decode(String s) {
        byte[] bytes = s.getBytes(UTF8);
        // allocate space for result as though there are no padding characters
        int outSize = 3 * bytes.length / 4;
        byte[] result = new byte[outSize];
        boolean okay = true;
        int outIndex = 0;

        {
            int state = 0;

            int cursor = 0;
            int limit = cursor + bytes.length;

            // b carries the digits collected so far across loop iterations, each new digit shifted
            // in six bits at a time.
            int b = 0;
            decode: for (int i = cursor; i < limit; i++) {
                /*
                 * state 0: decode whole groups of 4 digits at once while they are all valid
                 */
                if (state == 0) {
                    for (; i + 4 <= limit; i += 4) {
                        // Any negative table entry keeps the sign bit set through the shift and
                        // OR, so b < 0 means the group holds padding, an ignorable or an invalid
                        // character, and the digit-by-digit states take over from that group's
                        // first character.
                        b = (Base64Tables.decodeTable[bytes[i] & 0xff] << 18) | (Base64Tables.decodeTable[bytes[i+1] & 0xff] << 12)
                                | (Base64Tables.decodeTable[bytes[i+2] & 0xff] << 6) | (Base64Tables.decodeTable[bytes[i+3] & 0xff]);
                        if (b < 0) break;
                        // For digits d0..d3 the 24-bit group splits into b>>16, b>>8 and b, so the
                        // first byte is d0's six bits followed by d1's top two bits.
                        result[outIndex+2] = (byte)b;
                        result[outIndex+1] = (byte)(b >> 8);
                        result[outIndex  ] = (byte)(b >> 16);
                        outIndex += 3;
                    }
                    // Without this exit the lookup below would read bytes[limit].
                    if (i >= limit) break decode;
                }
                // -1 marks an ignorable character, -2 marks the '=' padding
                int digit = Base64Tables.decodeTable[bytes[i] & 0xff];
                switch (state) {
                    case 0:
                        if (digit >= 0) {
                            b = digit;
                            state++;
                        } else if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                    case 1:
                        if (digit >= 0) {
                            b = digit | b << 6;
                            state++;
                        } else if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                    case 2:
                        if (digit >= 0) {
                            b = digit | b << 6;
                            state++;
                        } else if (digit == -2) {
                            // Two digits hold 12 bits and '=' here means only one byte was
                            // encoded, so b>>4 drops the four padding bits; a second '=' is then
                            // required.
                            result[outIndex++] = (byte)(b >> 4);
                            state = 4;
                        } else if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                    case 3:
                        if (digit >= 0) {
                            b = digit | b << 6;
                            // completed group of four digits, so push 3 bytes on the result
                            result[outIndex+2] = (byte)b;
                            result[outIndex+1] = (byte)(b >> 8);
                            result[outIndex] = (byte)(b >> 16);
                            outIndex += 3;
                            state = 0;
                        } else if (digit == -2) {
                            // Three digits hold 18 bits and one '=' ends the group: b>>10 and b>>2
                            // give the two bytes, dropping two padding bits.
                            result[outIndex+1] = (byte)(b >> 2);
                            result[outIndex] = (byte)(b >> 10);
                            outIndex += 2;
                            state = 5;
                        } else if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                    case 4:
                        // expecting the second '='
                        if (digit == -2) {
                            state++;
                        } else if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                    case 5:
                        // only ignorable characters may follow the padding
                        if (digit != -1) {
                            okay = false;
                            break decode;
                        }
                        break;
                }
            }
            // a single leftover digit or a lone '=' cannot end a valid message
            if (state == 1 || state == 4) okay = false;

            // Input that ends without padding is still accepted: leftover digits are flushed the
            // same way the '=' cases above flush them.
            switch (state) {
            case 2:
                // two digits left over: they decode to a single byte
                result[outIndex++] = (byte)(b >> 4);
                break;
            case 3:
                // three digits left over: they decode to two bytes
                result[outIndex++] = (byte)(b >> 10);
                result[outIndex++] = (byte)(b >> 2);
                break;
            }
        }


        // Any invalid character or bad ending rejects the whole input rather than returning the
        // bytes decoded so far.
        if(!okay) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Four characters ending in two '=' reserve 3 bytes but yield 1, so the result must be
        // copied to its real length.
        if(outIndex == outSize) {
            return result;
        } else {
            byte[] tmp = new byte[outIndex];
            System.arraycopy(result, 0, tmp, 0, outIndex);
            return tmp;
        }
    }

    public static byte[] encode(byte[] in) {
        // Output rounds up to whole four-character groups: 5 input bytes give ((5+2)/3)*4 = 8
        // characters.
        int oLen = ((in.length + 2) / 3) * 4;
        byte[] out = new byte[oLen];
        int ip = 0;
        int iEnd = 0 + in.length;
        int op = 0;
        byte[] alphabet = Base64Tables.encodeTable;
        int line = -1;
        while (ip+3 <= iEnd) {
            // Three bytes are packed big-endian into a 24-bit i2, and each output digit is a
            // six-bit slice taken by the shifts and the 0x3f mask.
            int i0 = in[ip++] & 0xff;
            int i1 = (i0 << 8) | (in[ip++]&0xff);
            int i2 = (i1 << 8) | (in[ip++]&0xff);

            int o0 = i2 >>> 18;
            int o1 = i2 >>> 12;
            int o2 = i2 >>> 6;
            int o3 = i2;

            out[op++] = alphabet[o0 & 0x3f];
            out[op++] = alphabet[o1 & 0x3f];
            out[op++] = alphabet[o2 & 0x3f];
            out[op++] = alphabet[o3 & 0x3f];

            line--;
            if(line == 0) {
                out[op++] = 0x0a;
                line = 19;
            }
        }
        // One leftover byte shifted left by 4 makes 12 bits, giving two digits, and two '=' fill
        // the group.
        if(ip == iEnd - 1) {
            int i0 = in[ip++] & 0xff;
            int i1 = i0 << 4;
            int o0 = i1 >>> 6;
            int o1 = i1;
            out[op++] = alphabet[o0 & 0x3f];
            out[op++] = alphabet[o1 & 0x3f];
            out[op++] = '=';
            out[op++] = '=';
        } else if(ip == iEnd - 2) {
            // Two leftover bytes form (i0<<10)|(i1<<2), 18 bits, giving three digits and one '='.
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int i2 = (i0 << 10) | (i1 << 2);
            int o0 = i2 >>> 12;
            int o1 = i2 >>> 6;
            int o2 = i2;
            out[op++] = alphabet[o0 & 0x3f];
            out[op++] = alphabet[o1 & 0x3f];
            out[op++] = alphabet[o2 & 0x3f];
            out[op++] = '=';
        }

        return out;
    }
}
