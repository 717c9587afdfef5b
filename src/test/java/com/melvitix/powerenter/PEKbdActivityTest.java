/*
 * Drives the secure keyboard under Robolectric. A PEEditText or PEKeyBoard started from a plain
 * host launches PEKbdActivity, and its renderer is given a 300 by 800 surface so the fixed tap
 * points land on known keys. Each tap is followed by draining the main looper, so the mask, length
 * and listener calls can be read at once. The value is recovered by decrypting what getValue
 * returns.
 */
package com.melvitix.powerenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The secure keyboard as an app uses it: a PEEditText opens PEKbdActivity, keys typed there are kept by the keyboard
 * library (the csiipowerenter stand-in), the field shows one mask per character, and the value leaves only as a
 * hash and a ciphertext (RSA with the page's public key, or DES with the encryption factor).
 */
@RunWith(RobolectricTestRunner.class)
public class PEKbdActivityTest extends ShopServerTest {
    // a 300 x 800 surface, upright: the digit keyboard fills y 500..800 in four rows of three keys
    private static final float[] KEY_1 = {50, 530}, KEY_2 = {150, 530}, KEY_0 = {150, 755}, DELETE = {50, 755}, DONE = {250, 755};

    /**
     * Six-digit field: softkbdType 1 with accept [0-9] gives the digit layout the tap points
     * assume, and min and max length 6 make any shorter entry fail validity_check. The tests use
     * encryptType 0 with RSA and 1 with DES.
     */
    private static PEEditTextAttrSet digits(String name, int encryptType) {
        PEEditTextAttrSet attr = new PEEditTextAttrSet();
        attr.name = name;
        attr.softkbdType = 1;
        attr.accept = "[0-9]";
        attr.maxLength = 6;
        attr.minLength = 6;
        attr.encryptType = encryptType;
        return attr;
    }

    /** Builds the keyboard screen the host started and lays its surface out, as the GL thread does. */
    private static PEKbdActivity openKeyboard(Activity host) throws Exception {
        // The assert fails the test if anything other than PEKbdActivity was launched from the
        // host.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PEKbdActivity.class.getName(), next.getComponent().getClassName());
        PEKbdActivity keyboard = Robolectric.buildActivity(PEKbdActivity.class, next).setup().get();
        // Robolectric runs no GL thread, so the private renderer's onSurfaceChanged is called
        // directly. With rows of 75 pixels from y 500 and columns of 100, KEY_1 at (50, 530) is
        // the top-left key and DONE at (250, 755) is the bottom-right key.
        Field renderer = PEKbdActivity.class.getDeclaredField("PERenderer");
        renderer.setAccessible(true);
        ((GLSurfaceView.Renderer) renderer.get(keyboard)).onSurfaceChanged(null, 300, 800);
        return keyboard;
    }

    private static void tap(PEKbdActivity keyboard, float[] key) {
        // The touch target is the first child of the first child of the content frame.
        View surface = ((ViewGroup) keyboard.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        surface = ((ViewGroup) surface).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, key[0], key[1], 0);
            surface.dispatchTouchEvent(event);
        }
        // Lets whatever the keyboard posted for this key reach the field before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedDigitsAreMaskedAndLeaveOnlyAsHashAndRsaCiphertext() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PEEditText field = new PEEditText(host);
        field.initialize(digits("pay_password", 0), host);
        // A bare ACTION_UP on the field is what launches the keyboard.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        PEKbdActivity keyboard = openKeyboard(host);

        // The delete drops the second 2, leaving "120": three masks and a length of 3.
        for (float[] key : new float[][] {KEY_1, KEY_2, KEY_2, DELETE, KEY_0}) {
            tap(keyboard, key);
        }
        assertEquals("***", field.getText().toString());
        assertEquals(3, field.getLength());
        assertEquals(-1, field.validity_check());   // six digits are asked for
        assertEquals(hex(MessageDigest.getInstance("MD5").digest("120".getBytes())), field.getHash());

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The public key goes in as Base64 of its X.509 encoding, and the result is Base64 PKCS#1
        // ciphertext.
        String value = field.getValue(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("120", new String(rsa.doFinal(Base64.getDecoder().decode(value))));

        tap(keyboard, DONE);
        assertTrue(keyboard.isFinishing());
        field.clear();
        assertEquals(0, field.getLength());
        field.onDestroy();
    }

    @Test
    public void webKeyboardReportsEachChangeAndGivesDesCiphertext() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PEKeyBoard board = new PEKeyBoard(host, "web_password");
        List<String> updates = new ArrayList<>();
        // Each key press is recorded as function name, field name and new length, so both order
        // and count are checked.
        board.setUpdateInterface((func, name, length) -> updates.add(func + " " + name + " " + length));
        board.setWebViewUpdateFuncName("onPassword");
        assertEquals(-11, board.getLength());   // not set up yet
        assertTrue(board.initPESoftKeyBoard(digits("web_password", 1)));
        board.setWEEncryptFactor("0123456789abcdef");
        board.openPEKbd();
        PEKbdActivity keyboard = openKeyboard(host);

        tap(keyboard, KEY_1);
        tap(keyboard, KEY_0);
        assertEquals(List.of("onPassword web_password 1", "onPassword web_password 2"), updates);

        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // The factor is read as 16 hex digits giving 8 key bytes. The leading 1 makes toByteArray
        // return 9 bytes with a fixed first byte, so offset 1, length 8 picks exactly the factor
        // even when it starts with zero bits.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new BigInteger("10123456789abcdef", 16).toByteArray(), 1, 8, "DES"));
        // DES needs no public key, so null is passed.
        assertEquals("10", new String(des.doFinal(Base64.getDecoder().decode(board.getValue(null)))));
        board.destroy();
    }

    @Test
    public void webKeyboardWithoutAnUpdateInterfaceStillTakesKeys() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PEKeyBoard board = new PEKeyBoard(host, "web_password");
        assertTrue(board.initPESoftKeyBoard(digits("web_password", 1)));
        board.openPEKbd();
        PEKbdActivity keyboard = openKeyboard(host);

        // With no update interface and no encryption factor, the keystroke is still counted.
        tap(keyboard, KEY_1);
        assertEquals(1, board.getLength());
        board.destroy();
    }

    /**
     * %02x prints a byte unsigned, so -1 becomes ff and each byte gives two characters.
     */
    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
