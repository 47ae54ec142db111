/*
 * Puts two signatures on the app's package info in Robolectric's package manager. It then expects
 * SignatureUtil.getSignatureSha1 to hash only the first, as upper-case hex without separators.
 */
package com.welvarix.sys.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SHA1 of the app's signing certificate, from the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureUtilTest {

    @Test
    public void sha1OfTheFirstSigner() {
        Application app = RuntimeEnvironment.getApplication();
        // Signature(String) parses hex characters, so the first signer's bytes are 01 02 03; the
        // second array entry must not affect the result.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("010203"), new Signature("040506")};
        // SHA1 of the bytes 01 02 03
        assertEquals("7037807198C22A7D2B0807371D763779A84FDFCF", SignatureUtil.getSignatureSha1());
    }
}
