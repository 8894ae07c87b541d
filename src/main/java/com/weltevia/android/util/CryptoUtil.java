/*
 * Applies a repeating-key XOR to the characters of a string, with Base64 wrapping. toX XORs and
 * then encodes, fromX decodes and then XORs, and x is the core both of them share.
 */
package com.weltevia.android.util;

import android.util.Base64;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public class CryptoUtil {

    @NonNull
    public static String fromX(@NonNull String str, @NonNull String key) {
        return x(new String(Base64.decode(str, Base64.DEFAULT)), key);
    }

    @NonNull
    public static String toX(@NonNull String str, @NonNull String key) {
        return new String(Base64.encode(x(str, key).getBytes(), Base64.DEFAULT));
    }

    @NonNull
    public static String x(@NonNull String content, @NonNull String key) {
        char[] cipher = content.toCharArray();
        char[] secret = key.toCharArray();
        int sl = secret.length;
        int cl = cipher.length;
        char[] word = new char[cl];
        for (int i = 0; i < cl; i++) {
            // The key index wraps with i % sl, so key "ab" over five characters uses a, b, a, b,
            // a. An empty key with non-empty content throws ArithmeticException here.
            word[i] = (char) (cipher[i] ^ secret[i % sl]);
        }
        return new String(word);
    }

}
