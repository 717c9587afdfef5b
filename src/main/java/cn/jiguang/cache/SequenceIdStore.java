/*
 * Hands out a rolling sequence id below 32767 and stores the last value in SharedPreferences so it
 * carries on across restarts. init must run once with a Context before ids are saved; until then
 * each call starts again from a random seed. The pref file name is strings[1] and the stored key
 * is strings[0]; both come from the static decoder.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Random;

public final class SequenceIdStore {

    public static final String[] strings;
    /**
     * Shared by every caller and set once by the first init call; later contexts are ignored.
     */
    public static SharedPreferences prefs;

    // Even ids advance by one, odd ids by two, kept below 32767
    private static long nextSequenceId(long current) {
        IncrementalChange change = InstantFixClassMap.get(815, 5772);
        long next;
        if (change != null) {
            next = ((Number) change._access$dispatch(5772, new Object[]{new Long(current)})).longValue();
        } else {
            // Examples: 4 → 5, 5 → 7, 32765 → 32767 % 32767 = 0. Once the value is odd it stays
            // odd until it wraps to 0.
            next = (current % 2L == 0L ? 1L + current : current + 2L) % 32767L;
        }
        return next;
    }

    /**
     * synchronized on the class, so the read, advance and commit of the stored id cannot
     * interleave between threads.
     */
    public static synchronized long getSequenceId() {
        IncrementalChange change = InstantFixClassMap.get(815, 5773);
        long sequenceId;
        if (change != null) {
            sequenceId = ((Number) change._access$dispatch(5773, new Object[0])).longValue();
        } else {
            if (prefs == null) {
                sequenceId = -1L;
            } else {
                // -1 marks no stored id; stored ids stay in 0 to 32766, so they cannot collide
                // with it.
                sequenceId = prefs.getLong(strings[0], -1L);
                if (sequenceId != -1L) {
                    sequenceId = nextSequenceId(sequenceId);
                    // commit writes synchronously before returning, so the next call reads the new
                    // value.
                    prefs.edit().putLong(strings[0], sequenceId).commit();
                }
            }
            if (sequenceId == -1L) {
                // nextInt(32767) gives 0 to 32766, so Math.abs leaves it unchanged; the seed is
                // advanced once before use, e.g. 10 → 11.
                sequenceId = nextSequenceId(Math.abs(new Random().nextInt(32767)));
                if (prefs != null) {
                    prefs.edit().putLong(strings[0], sequenceId).commit();
                }
            }
        }
        return sequenceId;
    }

    public static void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(815, 5771);
        if (change != null) {
            change._access$dispatch(5771, new Object[]{context});
        } else if (prefs == null) {
            prefs = context.getSharedPreferences(strings[1], Context.MODE_PRIVATE);
        }
    }

    // Decodes the string table by XOR with a five-value key
    static {
        // Two slots: the pass at stage -1 writes slot 0 and the pass at stage 0 writes slot 1;
        // decoded and result are the same array.
        String[] decoded = new String[2];
        String encoded = "";
        int stage = -1;
        String[] result = decoded;
        int index = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            boolean xorPending;
            if (length == 1) {
                pos = 0;
                xorPending = true;
            } else {
                pos = 0;
                xorPending = false;
            }
            while (true) {
                if (xorPending) {
                    int keyIndex = pos;
                    char[] target = chars;
                    while (true) {
                        // Each char at position i is XORed with the key for i % 5; position 3
                        // gives key 2.
                        char c = target[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 101;
                                break;
                            case 1:
                                key = 93;
                                break;
                            case 2:
                                key = 109;
                                break;
                            case 3:
                                key = 2;
                                break;
                            default:
                                key = 69;
                                break;
                        }
                        target[pos] = (char) (key ^ c);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    xorPending = false;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            decoded[index] = value;
                            strings = result;
                            break decode;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            index = 1;
                            decoded = result;
                            stage = 0;
                            continue decode;
                    }
                }
                xorPending = true;
            }
        }
    }
}
