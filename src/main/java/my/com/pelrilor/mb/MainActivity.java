/*
 * Starts the Cordova web app, then on a background thread checks whether the device shows signs of
 * root and, if none are found, verifies the bundled assets. Either failure posts a non-cancelable
 * alert to the UI thread, and pressing OK on that alert finishes the activity. The integrity check
 * runs only when no root sign is found.
 */
package my.com.pelrilor.mb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.duddu.antitampering.AssetsIntegrity;

import java.util.concurrent.Executors;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        // Starting in the background is opt-in through an intent extra, so missing extras or a
        // false flag leave the task in front.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // Set by <content src> in config.xml
        loadUrl(launchUrl);

        // Check root
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // This runs off the UI thread, so each alert is posted back with runOnUiThread
                // before any dialog is built.
                if(isRootedDevice()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert("This app is not supported on a rooted device.");
                        }
                    });
                }else {
                    // Any exception from the integrity check is treated as tampering, while a
                    // normal return means the assets passed.
                    try {
                        // Assets integrity
                        AssetsIntegrity.check(MainActivity.super.getAssets());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAlert("This app is tampered, please install the latest application from the Play Store.");
                            }
                        });

                    }
                }

            }
        };

        // The page loads without waiting for these checks, so it can already be visible when an
        // alert appears.
        Executors.newSingleThreadExecutor().execute(runnable);
    }


    /**
     * Returns true at the first check, in the order shown, that reports a root sign, and skips the
     * checks after it. Returns false if the native library is not loaded or no check matches.
     */
    public boolean isRootedDevice(){

        // Without the native library the method reports not rooted and runs none of the later
        // checks, including the Java ones.
        if(!RootChecker.getInstance().isLibraryLoaded()) {
            Log.d("RootChecker", "Unable to load C/C++ library:native-lib");
            return false;
        }

        try {Thread.sleep(150);} catch(InterruptedException ex) {}

        if(RootChecker.getInstance().isDevKeysFound()) {
            return true;
        }

        if(RootChecker.getInstance().isReleaseKeysNotFound()) {
            return true;
        }

        if(RootChecker.getInstance().isSuperuserApkAccessed()) {
            return true;
        }

        if(RootChecker.getInstance().isWrongPathPermissionFound()) {
            return true;
        }

        if(RootChecker.getInstance().isHooksFound()) {
            return true;
        }

        if(RootChecker.detectRootManagementApps(this, Constants.additionalRootAppsPackages)) {
            return true;
        }

        if(RootChecker.detectPotentiallyDangerousApps(this, null)) {
            return true;
        }

        if(RootChecker.checkForBinary("su")) {
            return true;
        }

        if(RootChecker.checkForBinary("busybox")) {
            return true;
        }

        if(RootChecker.checkForBinary("magisk")) {
            return true;
        }

        if(RootChecker.checkForDangerousProps()) {
            return true;
        }

        if(RootChecker.checkSuExists()) {
            return true;
        }

        if(RootChecker.detectRootCloakingApps(this, null)) {
            return true;
        }

        return false;
    }


    /**
     * The dialog is titled with the app name, and setCancelable(false) stops back presses and
     * outside taps from dismissing it, so OK is the only way to close it.
     */
    private void showAlert(String message){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                }
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getString(R.string.app_name))
                .setPositiveButton("OK", dialogClickListener)
                .setCancelable(false)
                .show();
    }
}
