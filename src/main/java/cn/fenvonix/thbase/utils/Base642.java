/*
 * Encodes bytes to Base64 text and decodes it back, using the alphabet A-Z, a-z, 0-9, '+', '/'
 * with '=' padding. The static initializer builds two lookup tables: ENCODE_TABLE maps a 6-bit
 * value to its character, and DECODE_TABLE maps a character below 128 to its value, or -1 for
 * characters outside the alphabet. decode removes whitespace, requires a length that is a multiple
 * of four, decodes every quartet except the last in a loop, and then handles padding in the last
 * one. It returns null for null or malformed input and an empty array for input that is empty
 * after stripping. encode returns null for null and "" for an empty array.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class Base642
{
    /**
     * Bits per byte; the encoder multiplies the input length by this to work in bits.
     */
    public static final int BYTE_BITS = 0x08;

    /**
     * Characters per encoded group; also used as the 4-bit shift amount in both directions.
     */
    public static final int QUARTET_SIZE = 0x04;

    /**
     * Size of DECODE_TABLE; isBase64Char checks against it before indexing, so characters at or
     * above 128 are rejected rather than overflowing the table.
     */
    public static final int ASCII_SIZE = 0x80;

    public static final int SIGN = -128;

    /**
     * Remainder of 16 bits means two leftover bytes, which encode to one '=' of padding.
     */
    public static final int HALF_BLOCK_BITS = 0x10;


    /**
     * Bits in one three-byte group, which encodes to four characters.
     */
    public static final int BLOCK_BITS = 0x18;

    public static final int ENCODE_SIZE = 0x40;


    public static char PAD_CHAR = '=';

    public static byte[] DECODE_TABLE;

    public static char[] ENCODE_TABLE;

    
    /**
     * Every invalid character, bad length or non-zero padding bits makes this return null, never a
     * partial result.
     */
    public static byte[] decode(String encodedStr)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11806);
        if (incrementalChange != null) {
            return (byte[])incrementalChange._access$dispatch(11806, new Object[]{encodedStr});
        } else {
            byte[] result = null;
            if (encodedStr == null)
            {
                return result;
            }

            char[] base64Data = encodedStr.toCharArray();
            // Whitespace is removed in place; the characters past len are stale and never read.
            int len = stripWhitespace(base64Data);

            if (len % QUARTET_SIZE != 0)
            {
                return result;
            }

            // For example, 8 characters give 2 quartets: the loop decodes the first into 3 bytes
            // and the tail code handles the second.
            int numberQuartet = len / QUARTET_SIZE;
            if (numberQuartet == 0)
            {
                return new byte[0];
            }

            // Sized for the unpadded case; the padded branches copy into a shorter array.
            byte[] decodedData = new byte[numberQuartet * 3];
            int encodedIndex = 0;
            int dataIndex = 0;

            for (int i = 0; i < numberQuartet - 1; i++)
            {
                char c1 = base64Data[encodedIndex++];
                if (!isBase64Char(c1))
                    return result;
                char c2 = base64Data[encodedIndex++];
                if (!isBase64Char(c2))
                    return result;
                char c3 = base64Data[encodedIndex++];
                if (!isBase64Char(c3))
                    return result;
                char c4 = base64Data[encodedIndex++];
                if (!isBase64Char(c4))
                    return result;
                byte b1 = DECODE_TABLE[c1];
                byte b2 = DECODE_TABLE[c2];
                byte b3 = DECODE_TABLE[c3];
                byte b4 = DECODE_TABLE[c4];
                decodedData[dataIndex++] = (byte) (b1 << 0x02 | b2 >> 0x04);
                // Because shifts bind tighter than &, this keeps the low 4 bits of b2 as the high
                // nibble and the top 4 bits of b3 as the low nibble.
                decodedData[dataIndex++] = (byte) ((b2 & 0x0f) << QUARTET_SIZE | b3 >> 0x02 & 0x0f);
                // The byte cast drops the bits of b3 shifted past the 8-bit range, keeping its low
                // 2 bits on top of b4's 6 bits.
                decodedData[dataIndex++] = (byte) (b3 << 0x06 | b4);

            }

            char c1 = base64Data[encodedIndex++];
            if (!isBase64Char(c1))
                return result;
            char c2 = base64Data[encodedIndex++];
            if (!isBase64Char(c2))
                return result;
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            char c3 = base64Data[encodedIndex++];
            char c4 = base64Data[encodedIndex++];
            // The last quartet has exactly three valid shapes: no padding, two pads, or one pad;
            // any other mix leaves result null.
            if (isBase64Char(c3) && isBase64Char(c4))
            {
                byte b3 = DECODE_TABLE[c3];
                byte b4 = DECODE_TABLE[c4];
                //XXX dataIndex = numberQuartet * 3 - 3
                decodedData[dataIndex++] = (byte) (b1 << 0x02 | b2 >> 0x04);
                decodedData[dataIndex++] = (byte) ((b2 & 0x0f) << QUARTET_SIZE | b3 >> 0x02 & 0x0f);
                decodedData[dataIndex++] = (byte) (b3 << 0x06 | b4);
                result = decodedData;
            } else if (isPadding(c3) && isPadding(c4))
            {
                // Two pads carry one byte; the 4 bits of b2 not used for it must be zero,
                // otherwise the input is rejected.
                if ((b2 & 0x0f) != 0)
                    return result;
                result = new byte[(numberQuartet - 1) * 3 + 1];
                System.arraycopy(decodedData, 0, result, 0, (numberQuartet - 1) * 3);
                // dataIndex equals (numberQuartet - 1) * 3 here, so the byte lands right after the
                // copied ones.
                result[dataIndex++] = (byte) (b1 << 0x02 | b2 >> 0x04);
            } else if (isBase64Char(c3) && isPadding(c4))
            {
                byte b3 = DECODE_TABLE[c3];
                // With one pad, the low 2 bits of b3 are unused and must be zero. For values 19,
                // 22 and 4, the bytes are 19<<2 | 22>>4 = 77 and (6<<4) | (4>>2) = 97.
                if ((b3 & 0x03) != 0)
                    return result;
                result = new byte[(numberQuartet - 1) * 3 + 2];
                System.arraycopy(decodedData, 0, result, 0, (numberQuartet - 1) * 3);
                result[dataIndex++] = (byte) (b1 << 0x02 | b2 >> 0x04);
                result[dataIndex] = (byte) ((b2 & 0x0f) << QUARTET_SIZE | b3 >> 0x02 & 0x0f);
            }
            return result;
        }
    }


    public static String encode(byte[] binaryData)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11805);
        if (incrementalChange != null) {
            return (String)incrementalChange._access$dispatch(11805, new Object[]{binaryData});
        } else {
            if (binaryData == null)
            {
                return null;
            }

            // Works in bits so the remainder below can only be 0, 8 or 16.
            int lengthDataBits = binaryData.length * BYTE_BITS;
            if (lengthDataBits == 0)
            {
                return "";
            }

            // For example, 5 bytes are 40 bits: one full triplet plus a 16-bit remainder, which
            // makes 8 output characters.
            int fewerThan24bits = lengthDataBits % BLOCK_BITS;
            int numberTriplets = lengthDataBits / BLOCK_BITS;
            char encodedData[] = null;

            if (fewerThan24bits != 0)
            {
                // data not divisible by 24 bit
                encodedData = new char[(numberTriplets + 1) * QUARTET_SIZE];
            } else
            {
                encodedData = new char[numberTriplets * QUARTET_SIZE];
            }


            byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

            int encodedIndex = 0;
            int dataIndex = 0;

            for (int i = 0; i < numberTriplets; i++)
            {
                b1 = binaryData[dataIndex++];
                b2 = binaryData[dataIndex++];
                b3 = binaryData[dataIndex++];

                l = (byte) (b2 & 0x0f);
                k = (byte) (b1 & 0x03);

                // Java bytes are signed and >> fills with the sign bit, so for negative bytes the
                // XOR clears the copied bits; for -1 this gives 63 and for -128 it gives 32, the
                // same as an unsigned shift.
                byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 0x02) : (byte) ((b1) >> 0x02 ^ 0xc0);
                byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> QUARTET_SIZE) : (byte) ((b2) >> QUARTET_SIZE ^ 0xf0);
                byte val3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 0x06) : (byte) ((b3) >> 0x06 ^ 0xfc);

                encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                // Joins the top 4 bits of b2 with the low 2 bits of b1 (k) into one 6-bit index.
                encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << QUARTET_SIZE)];
                // Joins the top 2 bits of b3 with the low 4 bits of b2 (l).
                encodedData[encodedIndex++] = ENCODE_TABLE[val3 | (l << 0x02)];
                encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
            }

            // form integral number of 6-bit groups
            if (fewerThan24bits == BYTE_BITS)
            {
                b1 = binaryData[dataIndex];
                k = (byte) (b1 & 0x03);

                byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 0x02) : (byte) ((b1) >> 0x02 ^ 0xc0);
                encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                // A single leftover byte gives two characters, the second holding its low 2 bits
                // followed by four zero bits, then two pads.
                encodedData[encodedIndex++] = ENCODE_TABLE[k << QUARTET_SIZE];
                encodedData[encodedIndex++] = PAD_CHAR;
                encodedData[encodedIndex++] = PAD_CHAR;
            } else if (fewerThan24bits == HALF_BLOCK_BITS)
            {
                b1 = binaryData[dataIndex];
                b2 = binaryData[dataIndex + 1];
                l = (byte) (b2 & 0x0f);

                k = (byte) (b1 & 0x03);
                byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 0x02) : (byte) ((b1) >> 0x02 ^ 0xc0);
                byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> QUARTET_SIZE) : (byte) ((b2) >> QUARTET_SIZE ^ 0xf0);

                encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << QUARTET_SIZE)];
                // Two leftover bytes give three characters; the third holds b2's low 4 bits
                // followed by two zero bits.
                encodedData[encodedIndex++] = ENCODE_TABLE[l << 0x02];
                encodedData[encodedIndex++] = PAD_CHAR;
            }

            return new String(encodedData);
        }

    }


    private static int stripWhitespace(char[] data)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11807);
        if (incrementalChange != null) {
            return ((Number)incrementalChange._access$dispatch(11807, new Object[]{data})).intValue();
        } else {
            if (data == null)
                return 0;
            int size = data.length;
            int newSize = 0;
            // Compacts the array in place by copying each non-whitespace character forward, and
            // returns how many were kept.
            for (int i = 0; i < size; i++)
                if (!isWhitespace(data[i]))
                    data[newSize++] = data[i];
            return newSize;
        }
    }


    private static boolean isWhitespace(char octect)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11802);
        if (incrementalChange != null) {
            return ((Boolean)incrementalChange._access$dispatch(11802, new Object[]{new Character(octect)})).booleanValue();
        } else {
            // Treats space, carriage return, line feed and tab as whitespace.
            return octect == 0x20 || octect == 0xd || octect == 0xa || octect == '\t';
        }
    }


    private static boolean isBase64Char(char octect)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11804);
        if (incrementalChange != null) {
            return ((Boolean)incrementalChange._access$dispatch(11804, new Object[]{new Character(octect)})).booleanValue();
        } else {
            // The range check must come first, so that chars of 128 and up never index past
            // DECODE_TABLE.
            return octect < ASCII_SIZE && DECODE_TABLE[octect] != -1;
        }
    }


    private static boolean isPadding(char octect)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1540, 11803);
        if (incrementalChange != null) {
            return ((Boolean)incrementalChange._access$dispatch(11803, new Object[]{new Character(octect)})).booleanValue();
        } else {
            // Compares against the shared PAD_CHAR field, so decoding and encoding use the same
            // padding character.
            return octect == PAD_CHAR;
        }
    }

    static
    {

        DECODE_TABLE = new byte[ASCII_SIZE];
        ENCODE_TABLE = new char[ENCODE_SIZE];

        // Fills every entry with 0xff, which reads back as -1, so any character not set below
        // counts as invalid.
        for (int i = 0; i < ASCII_SIZE; i++)
            DECODE_TABLE[i] = (byte) 0xff;
        //set decoding table for uppercase characters
        for (int i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - 'A');
        //set decoding table for lowercase characters
        for (int i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        //set decoding table for numbers
        for (int i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        // Values 62 and 63 complete the 64-character alphabet.
        DECODE_TABLE['+'] = 0x3e;
        DECODE_TABLE['/'] = 0x3f;


        //set encoding table from value to char.
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        // Entries 62 and 63 hold '+' and '/', mirroring the decode table.
        ENCODE_TABLE[62] = 0x2b;
        ENCODE_TABLE[63] = 0x2f;

    }

    /**
     * The class has only static members, so the constructor just performs the dispatch lookup.
     */
    public Base642() {
        InstantFixClassMap.get(1540, 11801);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
