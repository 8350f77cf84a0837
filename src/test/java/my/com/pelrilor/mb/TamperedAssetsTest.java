/*
 * Replaces the asset reading so every asset file holds a single zero byte. The test then expects
 * launching MainActivity to show the tampered alert and finish.
 */
package my.com.pelrilor.mb;

import android.content.res.AssetManager;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowArscAssetManager14;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TamperedAssetsTest.TamperedAssets.class)
public class TamperedAssetsTest {
    @Implements(AssetManager.class)
    public static class TamperedAssets extends ShadowArscAssetManager14 {
        @Implementation
        protected InputStream open(String fileName) {
            // Every open call returns this one-byte stream, whatever file name is asked for.
            return new ByteArrayInputStream(new byte[1]);
        }
    }

    @Test
    public void refusesTamperedAssets() throws Exception {
        MainActivityTest.assertAlertFinishes(MainActivityTest.launch("release-keys", null),
                "This app is tampered, please install the latest application from the Play Store.");
    }
}
