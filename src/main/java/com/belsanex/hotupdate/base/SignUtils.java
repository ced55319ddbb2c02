/*
 * Both methods turn the first signing certificate into the same toCharsString form, so an apk file
 * and an installed package can be compared as plain strings. getApkSignInfo opens the apk as a jar
 * and reads its manifest entry, while InstalledApkSignature asks the package manager. Any failure
 * gives an empty string.
 */
package com.belsanex.hotupdate.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Signing certificates as Signature.toCharsString(), for an apk file and for the installed
 * package alike; empty where there is none.
 */
public class SignUtils {
    public static String getApkSignInfo(String apkPath) {
        try (JarFile jar = new JarFile(apkPath)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                return "";
            }
            // An entry's certificates are known once it has been read through.
            try (InputStream in = jar.getInputStream(entry)) {
                byte[] buffer = new byte[8192];
                // The bytes are discarded; reading to the end lets JarFile check the entry's
                // digest, and a mismatch throws SecurityException, which the catch below turns
                // into "".
                while (in.read(buffer) != -1) {
                }
            }
            Certificate[] certificates = entry.getCertificates();
            // Only the first certificate counts; an unsigned entry gives null and so "".
            return certificates == null ? "" : new Signature(certificates[0].getEncoded()).toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String InstalledApkSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            // The package is not installed.
            return "";
        }
    }
}
