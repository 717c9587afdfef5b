/*
 * Computes MD5 hex digests in two ways. The instance method digest runs a hand-written digest:
 * update buffers input into 64-byte blocks, transformBlock mixes each block into four state words,
 * and finish appends padding and the bit count and writes the state out as 16 bytes. That path
 * keeps state, bitCount, buffer and digest in shared fields, so its calls must run reset, then
 * update, then finish in that order. The static md5Hex, which hash calls, instead uses the
 * platform MessageDigest and returns lowercase hex.
 */
package cn.fenvonix.thbase.utils;

import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /* first round */
    public static final int SHIFT_R1_A = 7;
    public static final int SHIFT_R1_B = 12;
    public static final int SHIFT_R1_C = 17;
    public static final int SHIFT_R1_D = 22;

    /* second round */
    public static final int SHIFT_R2_A = 5;
    public static final int SHIFT_R2_B = 9;
    public static final int SHIFT_R2_C = 14;
    public static final int SHIFT_R2_D = 20;

    /* third round */
    public static final int SHIFT_R3_A = 4;
    public static final int SHIFT_R3_B = 11;
    public static final int SHIFT_R3_C = 16;
    public static final int SHIFT_R3_D = 23;

    /* fourth round */
    public static final int SHIFT_R4_A = 6;
    public static final int SHIFT_R4_B = 10;
    public static final int SHIFT_R4_C = 15;
    public static final int SHIFT_R4_D = 21;

    /**
     * Four 32-bit chaining words held in longs; only the low 32 bits count, because the (int)
     * casts and encodeLongs drop any carry or sign bits above them.
     */
    public long[] state = new long[4];

    /**
     * Message length in bits as two words, low word first; update and finish derive the bytes
     * already waiting in buffer as (bitCount[0] >>> 3) & 0x3f.
     */
    public long[] bitCount = new long[2];
    /**
     * Holds the partial block carried from one update call to the next.
     */
    public byte[] buffer = new byte[64];
    public byte[] digest = new byte[16];
    public String hexDigest;

    /**
     * A single 0x80 byte followed by zeros; finish feeds only as much of it as it needs to reach
     * 56 bytes into a block.
     */
    public static final byte[] PADDING = {-128, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0};

    public HashUtils() {
        reset();
    }

    /**
     * Leaves buffer as it is, because the count drops to zero and the next update writes from
     * index 0 before any block uses it.
     */
    private void reset() {
        bitCount[0] = 0;
        bitCount[1] = 0;

        state[0] = 0x67452301;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476;
    }

    private void finish() {
        byte[] cnt = new byte[8];

        // The count is encoded before padding, because the update calls below advance bitCount.
        encodeLongs(cnt, bitCount, 8);
        int i = (int) (bitCount[0] >>> 3) & 0x3f;
        // Pads to 56 bytes into a block so the 8 count bytes complete it; after 5 bytes i is 5 and
        // rest is 51, giving one block, while i = 60 gives rest 60, and 60 + 60 + 8 = 128 makes
        // two blocks.
        int rest = i < 56 ? 56 - i : 120 - i;
        update(PADDING, rest);
        update(cnt, 8);
        // Writes each state word low byte first, giving 16 bytes.
        encodeLongs(digest, state, 16);
    }

    // funcF(x, y, z) = ((x AND y) OR (NOT(x) AND z))
    private long funcF(long x, long y, long z) {
        return (x & y) | ((~x) & z);
    }

    // funcG(x, y, z) = ((x AND z) OR (y AND NOT(z)))
    private long funcG(long x, long y, long z) {
        return (x & z) | (y & (~z));
    }

    // funcH(x, y, z) = (x XOR y XOR z)
    private long funcH(long x, long y, long z) {
        return x ^ y ^ z;
    }

    // funcI(x, y, z) = (y XOR (x OR NOT(z)))
    private long funcI(long x, long y, long z) {
        return y ^ (x | (~z));
    }

    // step: rotate (a + f(b, c, d) + x + t) left by shift as a 32-bit value, then add b
    private long stepFF(long a, long b, long c, long d, long x, long shift, long t) {
        long y = funcF(b, c, d);
        y = y + x + t + a;
        // The (int) cast keeps the low 32 bits, and OR-ing >>> (32 - shift) with << shift rotates
        // them left; with shift 7, bits 25 to 31 move to 0 to 6. The int is sign-extended before b
        // is added, which the later casts make harmless.
        return (((int) y) >>> (int) (32 - shift) | ((int) y) << (int) shift) + b;
    }

    private long stepGG(long a, long b, long c, long d, long x, long shift, long t) {
        long y = funcG(b, c, d);
        y = y + x + t + a;
        return (((int) y) >>> (int) (32 - shift) | ((int) y) << (int) shift) + b;
    }

    private long stepHH(long a, long b, long c, long d, long x, long shift, long t) {
        long y = funcH(b, c, d);
        y = y + x + t + a;
        return (((int) y) >>> (int) (32 - shift) | ((int) y) << (int) shift) + b;
    }

    private long stepII(long a, long b, long c, long d, long x, long shift, long t) {
        long y = funcI(b, c, d);
        y = y + x + t + a;
        return (((int) y) >>> (int) (32 - shift) | ((int) y) << (int) shift) + b;
    }

    /**
     * Writes each word as four bytes, low byte first; size is a byte count that must be a multiple
     * of 4 with size / 4 words in src, so two count words give 8 bytes.
     */
    private void encodeLongs(byte[] dst, long[] src, int size) {
        int i;
        int j;

        j = 0;
        for (i = 0; i < size; i += 4) {
            dst[i] = (byte) (src[j] & 0xff);
            dst[i + 1] = (byte) ((src[j] >>> 8) & 0xff);
            dst[i + 2] = (byte) ((src[j] >>> 16) & 0xff);
            dst[i + 3] = (byte) ((src[j] >>> 24) & 0xff);

            j++;
        }
    }

    /**
     * Rebuilds each 32-bit word from four bytes, low byte first; toUnsignedLong stops a negative
     * byte such as -1 from OR-ing ones into the upper bits.
     */
    private void decodeBytes(long[] dst, byte[] src, int size) {
        int i;
        int j = 0;

        for (i = 0; i < size; i += 4) {
            dst[j] = HashUtils.toUnsignedLong(src[i])
                    | HashUtils.toUnsignedLong(src[i + 1]) << 8
                    | HashUtils.toUnsignedLong(src[i + 2]) << 16
                    | HashUtils.toUnsignedLong(src[i + 3]) << 24;

            j++;
        }
    }

    private void copyBytes(byte[] dst, byte[] src, int dstOffs, int srcOffs, int size) {
        for (int i = 0; i < size; i++) {
            dst[dstOffs + i] = src[srcOffs + i];
        }
    }

    public String digest(String input) {
        // Resets first, so one instance can hash several strings in turn.
        reset();
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset.
        update(input.getBytes(), input.getBytes().length);
        finish();
        hexDigest = "";

        // Yields 32 uppercase hex characters, two for each digest byte.
        for (int i = 0; i < 16; i++) {
            hexDigest += byteToHex(digest[i]);
        }

        return hexDigest;
    }

    public static long toUnsignedLong(byte source) {
        // Maps a signed byte to 0..255, so -128 becomes 128.
        if (source < 0)
            return (long) source & 0xff;
        else
            return source;
    }

    public static String byteToHex(byte b) {
        char[] hexDigit = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        char[] str = new char[2];

        // The byte is widened with its sign, but & 0x0f keeps only the nibble, so 0xC3 gives "C3",
        // high nibble first.
        str[0] = hexDigit[(b >>> 4) & 0x0f];
        str[1] = hexDigit[b & 0x0f];
        return new String(str);
    }

    /***
     * 将普通字符串转换成md5格式字符串
     */
    public static String md5Hex(String str) {
        String md5 = "";
        try {
            java.security.MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(str.getBytes());
            byte[] result = digest.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < result.length; i++) {

                int val = result[i];
                // Turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff".
                if (val < 0) {
                    val += 256;
                }
                // Pads small values to two digits, so 10 becomes "0a" and the result stays 32
                // characters.
                if (val < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return md5;
    }


    public static void main(String[] args) {
        HashUtils md5Util = new HashUtils();
        // Prints the hand-written uppercase digest of a sample string.
        System.out.println(md5Util.digest("admin"));
    }

    /**
     * Mixes one 64-byte block into state. After decoding 16 little-endian words it runs four
     * rounds of 16 steps. Each step overwrites one of a, d, c, b in turn and feeds on the others'
     * latest values, so the order of steps cannot change. Round one reads the words in order 0 to
     * 15, and the later rounds read them in fixed other orders.
     */
    private void transformBlock(byte[] block) {
        long a;
        long b;
        long c;
        long d;

        long x[] = new long[16];
        a = state[0];
        b = state[1];
        c = state[2];
        d = state[3];

        decodeBytes(x, block, 64);

        a = stepFF(a, b, c, d, x[0], SHIFT_R1_A, 0xd76aa478L);
        d = stepFF(d, a, b, c, x[1], SHIFT_R1_B, 0xe8c7b756L);
        c = stepFF(c, d, a, b, x[2], SHIFT_R1_C, 0x242070db);
        b = stepFF(b, c, d, a, x[3], SHIFT_R1_D, 0xc1bdceeeL);

        a = stepFF(a, b, c, d, x[4], SHIFT_R1_A, 0xf57c0fafL);
        d = stepFF(d, a, b, c, x[5], SHIFT_R1_B, 0x4787c62a);
        c = stepFF(c, d, a, b, x[6], SHIFT_R1_C, 0xa8304613L);
        b = stepFF(b, c, d, a, x[7], SHIFT_R1_D, 0xfd469501L);

        a = stepFF(a, b, c, d, x[8], SHIFT_R1_A, 0x698098d8);
        d = stepFF(d, a, b, c, x[9], SHIFT_R1_B, 0x8b44f7afL);
        c = stepFF(c, d, a, b, x[10], SHIFT_R1_C, 0xffff5bb1L);
        b = stepFF(b, c, d, a, x[11], SHIFT_R1_D, 0x895cd7beL);

        a = stepFF(a, b, c, d, x[12], SHIFT_R1_A, 0x6b901122);
        d = stepFF(d, a, b, c, x[13], SHIFT_R1_B, 0xfd987193L);
        c = stepFF(c, d, a, b, x[14], SHIFT_R1_C, 0xa679438eL);
        b = stepFF(b, c, d, a, x[15], SHIFT_R1_D, 0x49b40821);

        a = stepGG(a, b, c, d, x[1], SHIFT_R2_A, 0xf61e2562L);
        d = stepGG(d, a, b, c, x[6], SHIFT_R2_B, 0xc040b340L);
        c = stepGG(c, d, a, b, x[11], SHIFT_R2_C, 0x265e5a51);
        b = stepGG(b, c, d, a, x[0], SHIFT_R2_D, 0xe9b6c7aaL);

        a = stepGG(a, b, c, d, x[5], SHIFT_R2_A, 0xd62f105dL);
        d = stepGG(d, a, b, c, x[10], SHIFT_R2_B, 0x02441453);
        c = stepGG(c, d, a, b, x[15], SHIFT_R2_C, 0xd8a1e681L);
        b = stepGG(b, c, d, a, x[4], SHIFT_R2_D, 0xe7d3fbc8L);

        a = stepGG(a, b, c, d, x[9], SHIFT_R2_A, 0x21e1cde6);
        d = stepGG(d, a, b, c, x[14], SHIFT_R2_B, 0xc33707d6L);
        c = stepGG(c, d, a, b, x[3], SHIFT_R2_C, 0xf4d50d87L);
        b = stepGG(b, c, d, a, x[8], SHIFT_R2_D, 0x455a14ed);

        a = stepGG(a, b, c, d, x[13], SHIFT_R2_A, 0xa9e3e905L);
        d = stepGG(d, a, b, c, x[2], SHIFT_R2_B, 0xfcefa3f8L);
        c = stepGG(c, d, a, b, x[7], SHIFT_R2_C, 0x676f02d9);
        b = stepGG(b, c, d, a, x[12], SHIFT_R2_D, 0x8d2a4c8aL);

        a = stepHH(a, b, c, d, x[5], SHIFT_R3_A, 0xfffa3942L);
        d = stepHH(d, a, b, c, x[8], SHIFT_R3_B, 0x8771f681L);
        c = stepHH(c, d, a, b, x[11], SHIFT_R3_C, 0x6d9d6122);
        b = stepHH(b, c, d, a, x[14], SHIFT_R3_D, 0xfde5380cL);

        a = stepHH(a, b, c, d, x[1], SHIFT_R3_A, 0xa4beea44L);
        d = stepHH(d, a, b, c, x[4], SHIFT_R3_B, 0x4bdecfa9);
        c = stepHH(c, d, a, b, x[7], SHIFT_R3_C, 0xf6bb4b60L);
        b = stepHH(b, c, d, a, x[10], SHIFT_R3_D, 0xbebfbc70L);

        a = stepHH(a, b, c, d, x[13], SHIFT_R3_A, 0x289b7ec6);
        d = stepHH(d, a, b, c, x[0], SHIFT_R3_B, 0xeaa127faL);
        c = stepHH(c, d, a, b, x[3], SHIFT_R3_C, 0xd4ef3085L);
        b = stepHH(b, c, d, a, x[6], SHIFT_R3_D, 0x04881d05);

        a = stepHH(a, b, c, d, x[9], SHIFT_R3_A, 0xd9d4d039L);
        d = stepHH(d, a, b, c, x[12], SHIFT_R3_B, 0xe6db99e5L);
        c = stepHH(c, d, a, b, x[15], SHIFT_R3_C, 0x1fa27cf8);
        b = stepHH(b, c, d, a, x[2], SHIFT_R3_D, 0xc4ac5665L);

        a = stepII(a, b, c, d, x[0], SHIFT_R4_A, 0xf4292244L);
        d = stepII(d, a, b, c, x[7], SHIFT_R4_B, 0x432aff97);
        c = stepII(c, d, a, b, x[14], SHIFT_R4_C, 0xab9423a7L);
        b = stepII(b, c, d, a, x[5], SHIFT_R4_D, 0xfc93a039L);

        a = stepII(a, b, c, d, x[12], SHIFT_R4_A, 0x655b59c3);
        d = stepII(d, a, b, c, x[3], SHIFT_R4_B, 0x8f0ccc92L);
        c = stepII(c, d, a, b, x[10], SHIFT_R4_C, 0xffeff47dL);
        b = stepII(b, c, d, a, x[1], SHIFT_R4_D, 0x85845dd1L);

        a = stepII(a, b, c, d, x[8], SHIFT_R4_A, 0x6fa87e4f);
        d = stepII(d, a, b, c, x[15], SHIFT_R4_B, 0xfe2ce6e0L);
        c = stepII(c, d, a, b, x[6], SHIFT_R4_C, 0xa3014314L);
        b = stepII(b, c, d, a, x[13], SHIFT_R4_D, 0x4e0811a1);

        a = stepII(a, b, c, d, x[4], SHIFT_R4_A, 0xf7537e82L);
        d = stepII(d, a, b, c, x[11], SHIFT_R4_B, 0xbd3af235L);
        c = stepII(c, d, a, b, x[2], SHIFT_R4_C, 0x2ad7d2bb);
        b = stepII(b, c, d, a, x[9], SHIFT_R4_D, 0xeb86d391L);

        // Adds the block's result onto the incoming chaining words instead of replacing them.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    private void update(byte[] input, int length) {
        int index;
        int part_len;

        int i = 0;
        byte[] block = new byte[64];

        // Number of bytes already in buffer, from 0 to 63.
        index = (int) (bitCount[0] >>> 3) & 0x3f;

        // Adds the input's bit count to the low word and bumps the high word when the new total is
        // smaller than the amount just added.
        if ((bitCount[0] += (length << 3)) < (length << 3)) {
            bitCount[1]++;
        }

        // length >>> 29 carries the bits of length * 8 that a 32-bit shift would lose.
        bitCount[1] += (length >>> 29);
        part_len = 64 - index;
        // If the input can fill the pending block, it completes and transforms buffer, then
        // transforms whole 64-byte blocks straight from input; with index 10 and length 100, 54
        // bytes finish the block and the loop does not run.
        if (length >= part_len) {
            copyBytes(buffer, input, index, 0, part_len);
            transformBlock(buffer);
            for (i = part_len; i + 63 < length; i += 64) {
                copyBytes(block, input, 0, i, 64);
                transformBlock(block);
            }
            // Any remainder goes to the start of buffer; in the example, bytes 54 to 99 fill 46
            // slots.
            index = 0;
        } else {
            // Too short to fill a block, so the whole input is appended at index.
            i = 0;
        }

        copyBytes(buffer, input, index, i, length - i);
    }

    public static String hash(String str) {
        return md5Hex(str);
    }
}
