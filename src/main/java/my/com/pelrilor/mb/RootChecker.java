/*
 * Looks for signs of root in two ways: native checks reached through one shared instance, and
 * static Java checks that need no instance. The package checks ask the package manager for each
 * name. The file check probes the su directories. The shell checks run getprop and which, and any
 * failure to run them reads as empty output. Call the native methods only when isLibraryLoaded()
 * is true, since an unloaded library makes them throw UnsatisfiedLinkError.
 */
package my.com.pelrilor.mb;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/** Root checks: the native ones of native-lib, and Java ones on packages, files and system properties. */
public class RootChecker {
    /**
     * Created when the class initializes, so native-lib is loaded at most once and every caller
     * shares the same libraryLoaded result.
     */
    private static final RootChecker instance = new RootChecker();
    private boolean libraryLoaded;

    private RootChecker() {
        try {
            System.loadLibrary("native-lib");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // isLibraryLoaded() says false
        }
    }

    public static RootChecker getInstance() {
        return instance;
    }

    public boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public native boolean isDevKeysFound();
    public native boolean isReleaseKeysNotFound();
    public native boolean isSuperuserApkAccessed();
    public native boolean isWrongPathPermissionFound();
    public native boolean isHooksFound();

    public static boolean detectRootManagementApps(Context context, String[] more) {
        return anyInstalled(context, Constants.knownRootAppsPackages, more);
    }

    public static boolean detectPotentiallyDangerousApps(Context context, String[] more) {
        return anyInstalled(context, Constants.knownDangerousAppsPackages, more);
    }

    public static boolean detectRootCloakingApps(Context context, String[] more) {
        return anyInstalled(context, Constants.knownRootCloakingPackages, more);
    }

    private static boolean anyInstalled(Context context, String[] known, String[] more) {
        // A null extra list is treated as empty. The built-in list is searched first, and the
        // first installed name ends the search.
        for (String[] names : new String[][] {known, more != null ? more : new String[0]}) {
            for (String name : names) {
                try {
                    // Any successful lookup counts as installed. Only NameNotFoundException is
                    // caught, so other exceptions reach the caller.
                    context.getPackageManager().getPackageInfo(name, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
        }
        return false;
    }

    public static boolean checkForBinary(String filename) {
        for (String path : Constants.suPaths) {
            if (new File(path, filename).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkForDangerousProps() {
        String props = run("/system/bin/getprop");
        // Matches the exact "[name]: [value]" text of getprop output. If the command fails, the
        // output is "" and the result is false.
        return props.contains("[ro.debuggable]: [1]") || props.contains("[ro.secure]: [0]");
    }

    public static boolean checkSuExists() {
        // which prints a path only when su is on its search path. Empty output, including a failed
        // run, means no su.
        return !run("/system/bin/which", "su").isEmpty();
    }

    private static String run(String... command) {
        try {
            // Reads standard output to its end with the default charset. Standard error is not
            // read.
            return new String(Runtime.getRuntime().exec(command).getInputStream().readAllBytes());
        } catch (Exception e) {
            return "";
        }
    }
}
