/*
 * Package names and su directories that RootChecker's static checks search, kept as public arrays
 * in one non-instantiable holder so every check reads the same lists.
 */
package my.com.pelrilor.mb;

/** Packages and paths that the root checks look for. */
public final class Constants {
    private Constants() {}

    public static final String[] additionalRootAppsPackages = {"me.weishu.kernelsu"};
    public static final String[] knownRootAppsPackages = {"eu.chainfire.supersu", "com.topjohnwu.magisk"};
    public static final String[] knownDangerousAppsPackages = {"com.dimonvideo.luckypatcher", "com.chelpus.lackypatch"};
    public static final String[] knownRootCloakingPackages = {"com.devadvance.rootcloak", "com.amphoras.hidemyroot"};
    /**
     * checkForBinary joins each entry with a file name, so "su" probes "/sbin/su",
     * "/system/xbin/su" and the rest.
     */
    public static final String[] suPaths = {"/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/", "/system/xbin/"};
}
