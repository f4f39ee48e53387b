/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 hex digits.
 */
package com.dorsario.baselib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text, e.g. for request signatures.
 */
public class MD5 {

    public static String computeMd5HexString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The high nibble comes first, then the low one; the mask undoes sign extension,
                // so byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires both MD5 and UTF-8 to be present, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
