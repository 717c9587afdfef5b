/*
 * Converts between Java values and byte arrays for packet encoding: big-endian shorts and ints,
 * strings with a two-byte length prefix or padded to a fixed width, and strings or raw bytes read
 * back out of a ByteBuffer. Decoded entries of the shared strings array, filled once by the static
 * initializer, serve as the charset name in every charset-taking encode or decode call and as
 * arguments to LogHelper. Each method first asks InstantFixClassMap for an IncrementalChange and,
 * when one is returned, hands its arguments to _access$dispatch under the method's id instead of
 * running its own body. Reader methods advance the buffer's position, so calls must follow the
 * byte order of the data.
 */
package cn.jiguang.api.codec;

import cn.jiguang.api.Packet;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteUtils {
    /**
     * Six decoded values shared by the whole class: index 2 is passed as the charset name, and
     * indexes 0, 1, 3, 4 and 5 go to LogHelper calls or to main.
     */
    public static final String[] strings;

    static {
        String[] strings_ = new String[6];
        // Decoding state starting at -1, which selects the default branch first so the first
        // decoded value lands in index 0; each pass then moves to the next index until index 5
        // ends the loop.
        int i_ = -1;
        String string_ = "";

        decode:
        while (true) {
            char[] chars = string_.toCharArray();
            int length = chars.length;
            int i1 = 0;
            // XOR every character with a repeating five-value key
            while (i1 < length) {
                int key;
                switch (i1 % 5) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 62;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 79;
                        break;
                }
                chars[i1] = (char) (key ^ chars[i1]);
                i1++;
            }

            // The decoded text is interned, so equal values share one String instance.
            String string_1_ = new String(chars).intern();
            switch (i_) {
                case 0:
                    strings_[1] = string_1_;
                    i_ = 1;
                    string_ = "";
                    break;
                case 1:
                    strings_[2] = string_1_;
                    i_ = 2;
                    string_ = "";
                    break;
                case 2:
                    strings_[3] = string_1_;
                    i_ = 3;
                    string_ = "";
                    break;
                case 3:
                    strings_[4] = string_1_;
                    i_ = 4;
                    string_ = "";
                    break;
                case 4:
                    strings_[5] = string_1_;
                    break decode;
                default:
                    strings_[0] = string_1_;
                    i_ = 0;
                    string_ = "";
            }
        }

        strings = strings_;
    }

    public ByteUtils() {
        InstantFixClassMap.get(808, 5654);
    }

    // Always yields an empty array
    public static byte[] longToBytes(long l) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5668);
        return incrementalChange != null ?
                (byte[]) incrementalChange._access$dispatch(5668, new Object[]{l}) :
                new byte[]{};
    }

    /**
     * Encodes str with the platform default charset, not strings[2], and copies the bytes into
     * inByteArray starting at index len without a length prefix; it throws if the array has too
     * little room.
     */
    public static void writeStringBytes(byte[] inByteArray, String str, int len) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5660);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5660, new Object[]{inByteArray, str, len});
        } else {
            byte[] strBytes = str.getBytes();
            System.arraycopy(strBytes, 0, inByteArray, len, strBytes.length);
        }
    }

    /**
     * Reads exactly len bytes from the current position, advancing it; fewer remaining bytes throw
     * BufferUnderflowException, and an unsupported charset yields null.
     */
    public static String readString(ByteBuffer bf, int len) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5665);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(5665, new Object[]{bf, len});
        } else {
            byte[] strBytes = new byte[len];
            bf.get(strBytes);
            String result = null;

            try {
                result = new String(strBytes, strings[2]);
            } catch (UnsupportedEncodingException err) {
                ;
            }

            return result;
        }
    }

    /**
     * Null or empty input gives an empty array rather than a bare zero prefix, and so does a
     * failed encoding.
     */
    public static byte[] toPrefixedBytes(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5657);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(5657, new Object[]{str});
        } else if (str != null && !"".equals(str)) {
            byte[] strBytes = null;

            try {
                strBytes = str.getBytes(strings[2]);
            } catch (UnsupportedEncodingException err) {
                ;
            }

            if (strBytes == null) {
                return new byte[0];
            }

            // Two-byte length prefix followed by the encoded string
            short lis = (short) strBytes.length;
            byte[] result = new byte[lis + 2];
            System.arraycopy(shortToBytes(lis), 0, result, 0, 2);
            System.arraycopy(strBytes, 0, result, 2, lis);
            return result;
        } else {
            return new byte[0];
        }
    }

    /**
     * Big-endian: high byte first, e.g. 300 becomes {0x01, 0x2C} and -1 becomes {0xFF, 0xFF}.
     */
    public static byte[] shortToBytes(short lis) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5666);
        return incrementalChange != null ? (byte[]) incrementalChange._access$dispatch(5666, new Object[]{lis}) : new byte[]{(byte) (lis >>> 8), (byte) lis};
    }

    /**
     * Reads the same layout that toPrefixedBytes writes, taking the length and body through
     * BufferReader with the given packet.
     */
    public static String readPrefixedString(ByteBuffer bf, Packet method) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5663);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(5663, new Object[]{bf, method});
        } else {
            short strLen = BufferReader.readShort(bf, method);
            // A negative length is logged and turned into null instead of failing on the array
            // allocation; a zero length decodes to an empty string.
            if (strLen < 0) {
                LogHelper.warnSafe(strings[1], strings[3]);
                return null;
            } else {
                byte[] strBytes = new byte[strLen];
                BufferReader.readBytes(bf, strBytes, method);
                String result = null;

                try {
                    result = new String(strBytes, strings[2]);
                } catch (UnsupportedEncodingException err) {
                    ;
                }

                return result;
            }
        }
    }

    /**
     * Writes the four big-endian bytes of integer into inByteArray starting at index len.
     */
    public static void writeInt(byte[] inByteArray, int integer, int len) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5659);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5659, new Object[]{inByteArray, integer, len});
        } else {
            System.arraycopy(intToBytes(integer), 0, inByteArray, len, 4);
        }
    }

    /**
     * Copies everything from the position to the limit and leaves the position at the limit; any
     * exception makes the result null, with only the array-size case logged.
     */
    public static byte[] readRemainingBytes(ByteBuffer bf) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5655);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(5655, new Object[]{bf});
        } else {
            try {
                byte[] bytes = new byte[bf.remaining()];
                bf.get(bytes);
                return bytes;
            } catch (NegativeArraySizeException err) {
                LogHelper.warnSafe(strings[1], strings[5]);
            } catch (Exception err) {
                ;
            }

            return null;
        }
    }

    /**
     * flip sets the limit to the current position and the position to zero, so this returns the
     * bytes written so far, for use on a buffer just filled by puts.
     */
    public static byte[] readRemainingBytesFlipped(ByteBuffer bf) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5656);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(5656, new Object[]{bf});
        } else {
            try {
                bf.flip();
                byte[] bytes = new byte[bf.remaining()];
                bf.get(bytes);
                return bytes;
            } catch (NegativeArraySizeException err) {
                LogHelper.warnSafe(strings[1], strings[0]);
            } catch (Exception err) {
                ;
            }

            return null;
        }
    }

    /**
     * Same layout as readPrefixedString but read straight from the buffer, so the length follows
     * the buffer's byte order.
     */
    public static String readShortString(ByteBuffer bf) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5664);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(5664, new Object[]{bf});
        } else {
            // Any failure, such as a negative length, too few bytes or a bad charset, returns
            // null, and the position may already have moved past the length.
            try {
                short strLen = bf.getShort();
                byte[] strBytes = new byte[strLen];
                bf.get(strBytes);
                return new String(strBytes, strings[2]);
            } catch (UnsupportedEncodingException err) {
                ;
            } catch (Exception err) {
                ;
            }

            return null;
        }
    }

    /**
     * Java already zero-fills a new array; a negative length throws NegativeArraySizeException.
     */
    public static byte[] newZeroBytes(int length) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5662);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(5662, new Object[]{length});
        } else {
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                bytes[0] = 0;
            }

            return bytes;
        }
    }

    /**
     * Big-endian: 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] intToBytes(int integer) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5667);
        return incrementalChange != null ? (byte[]) incrementalChange._access$dispatch(5667, new Object[]{integer}) : new byte[]{(byte) (integer >>> 24), (byte) (integer >>> 16), (byte) (integer >>> 8), (byte) integer};
    }

    /**
     * Unlike toPrefixedBytes, the output has no length field, and null or empty input gives an
     * empty array, not fixedLength zeros.
     */
    public static byte[] toFixedBytes(String str, int fixedLength) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5658);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(5658, new Object[]{str, fixedLength});
        } else if (str != null && !"".equals(str)) {
            byte[] strBytes = null;

            try {
                strBytes = str.getBytes(strings[2]);
            } catch (UnsupportedEncodingException err) {
                ;
            }

            if (strBytes == null) {
                return new byte[0];
            }

            // Copy into a zero-filled array, truncating to the fixed length
            byte[] result = newZeroBytes(fixedLength);
            System.arraycopy(strBytes, 0, result, 0, strBytes.length <= fixedLength ? strBytes.length : fixedLength);
            return result;
        } else {
            return new byte[0];
        }
    }

    /**
     * Encodes strings[4] into 4 fixed bytes and logs their StringUtils2.bytesToString form,
     * exercising toFixedBytes' truncation and padding.
     */
    public static void main(String[] args) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(808, 5661);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5661, new Object[]{args});
        } else {
            byte[] bytes8 = toFixedBytes(strings[4], 4);
            LogHelper.info(strings[1], StringUtils2.bytesToString(bytes8));
        }
    }
}
