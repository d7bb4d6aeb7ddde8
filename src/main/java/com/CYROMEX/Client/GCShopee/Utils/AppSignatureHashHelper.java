/*
 * For each signing certificate the package manager reports for this app, builds an 11-character
 * hash from the package name and the certificate. A caller constructs it with a context, then
 * reads the list from getAppSignatures.
 */
package com.CYROMEX.Client.GCShopee.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * The app's hashes as the SMS retriever computes them: SHA-256 of "package signature", base64,
 * first 11 characters.
 */
public class AppSignatureHashHelper {
    Context context;

    public AppSignatureHashHelper(Context context) {
        this.context = context;
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String pkg = context.getPackageName();
            for (Signature s : context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures) {
                // Each certificate is hashed as the package name, one space, then the
                // certificate's hex text, all encoded as UTF-8.
                byte[] sha = MessageDigest.getInstance("SHA-256").digest((pkg + " " + s.toCharsString()).getBytes(StandardCharsets.UTF_8));
                hashes.add(Base64.encodeToString(sha, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
            }
        } catch (Exception e) {
        }
        // Any failure keeps only the hashes gathered before it, so the list can come back empty.
        return hashes;
    }
}
