/*
 * Holds a shared list of activities and two string helpers: an MD5 hex digest and the key under
 * which a play position is stored.
 */
package androidx.base;

import android.app.Activity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class AppUtils {
    public static final List<Activity> activities = new ArrayList<>();

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zeros, so %032x pads the digest back to the full 32 hex
            // digits. Any failure returns an empty string.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String positionKey(String resumeKey) {
        return "play_pos_" + resumeKey;
    }
}
