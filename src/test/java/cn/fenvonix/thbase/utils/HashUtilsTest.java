package cn.fenvonix.thbase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilsTest {
    @Test
    public void handRolledDigestMatchesMd5() {
        // the hand-rolled digest prints upper-case hex
        assertEquals("900150983CD24FB0D6963F7D28E17F72", new HashUtils().digest("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", new HashUtils().digest(""));
        // 64 bytes and more: the padding runs into a second block
        String longText = "0123456789012345678901234567890123456789012345678901234567890123456789";
        assertEquals(HashUtils.md5Hex(longText).toUpperCase(), new HashUtils().digest(longText));
    }

    @Test
    public void md5HexPadsEveryByteToTwoDigits() {
        // md5("a") = 0cc175b9c0f1b6a831c399e269772661 starts with a byte below 0x10
        assertEquals("0cc175b9c0f1b6a831c399e269772661", HashUtils.md5Hex("a"));
    }
}
