/* native-lib: the native root checks of RootChecker. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int tagsContain(JNIEnv *env, const char *word) {
    jclass build = (*env)->FindClass(env, "android/os/Build");
    jstring tags = (*env)->GetStaticObjectField(env, build,
            (*env)->GetStaticFieldID(env, build, "TAGS", "Ljava/lang/String;"));
    const char *s = (*env)->GetStringUTFChars(env, tags, NULL);
    int found = strstr(s, word) != NULL;
    (*env)->ReleaseStringUTFChars(env, tags, s);
    return found;
}

static int anyLine(const char *file, int (*match)(const char *)) {
    char line[1024];
    int found = 0;
    FILE *f = fopen(file, "r");
    while (f && !found && fgets(line, sizeof line, f)) found = match(line);
    if (f) fclose(f);
    return found;
}

static int systemPathRw(const char *line) {
    return (strstr(line, " /system") || strstr(line, " /vendor")) && strstr(line, " rw,");
}

static int hookMapped(const char *line) {
    return strstr(line, "Xposed") || strstr(line, "substrate") || strstr(line, "frida");
}

#define CHECK(name) JNIEXPORT jboolean JNICALL Java_my_com_pelrilor_mb_RootChecker_##name(JNIEnv *env, jobject self)
CHECK(isDevKeysFound) { return tagsContain(env, "test-keys"); }
CHECK(isReleaseKeysNotFound) { return !tagsContain(env, "release-keys"); }
CHECK(isSuperuserApkAccessed) { return access("/system/app/Superuser.apk", F_OK) == 0; }
CHECK(isWrongPathPermissionFound) { return anyLine("/proc/mounts", systemPathRw); }
CHECK(isHooksFound) { return anyLine("/proc/self/maps", hookMapped); }
