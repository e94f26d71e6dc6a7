/*
 * Stand-in for the app's decoder of its hidden strings (its server addresses in assets and the data array).
 * By this project's rules they are not decoded here and no working decoder is written: decrypt always refuses,
 * so on its own the app reports that it can't reach its server. Runs and tests set the addresses in AdManager.
 */
package org.java.common;

import java.security.GeneralSecurityException;

public class AesDecryptor {
    public static String decrypt(String key, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("hidden strings are not decoded in this build");
    }
}
