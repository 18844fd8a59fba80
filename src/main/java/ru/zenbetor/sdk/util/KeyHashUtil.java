/*
 * Computes a Base64 SHA digest of each signing certificate of the installed package com.mad.goat
 * and logs every hash. It returns the last hash, or a negative-number string on failure.
 */
package ru.zenbetor.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.zenbetor.baselib.model.utils.Logger;

public class KeyHashUtil {
    /**
     * Returns "-1" if the package is not installed and "-2" if SHA is unavailable. Any other
     * throwable, such as a null signatures array, gives "-3". An empty signatures array leaves the
     * result null.
     */
    public static String getKeyHash(final Context context) {
        String keyHash;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    "com.mad.goat", PackageManager.GET_SIGNATURES);
            keyHash = null;
            // The hash of the last signature is returned
            for (final Signature signature : info.signatures) {
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline, so callers comparing this string may
                // need to trim it.
                keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Logger.debug("KeyHashUtil", "com.mad.goat key hash is " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            keyHash = "-1";
        } catch (NoSuchAlgorithmException e) {
            keyHash = "-2";
        } catch (Throwable e) {
            keyHash = "-3";
        }
        return keyHash;
    }
}
