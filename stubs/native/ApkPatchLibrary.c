/*
 * Stand-in for the native bsdiff patch library ApkPatchLibrary. It exports nothing: the patching
 * is done by the Java stand-in com.cundong.utils.PatchUtils. Built into an empty
 * libApkPatchLibrary.so so that System.loadLibrary("ApkPatchLibrary") succeeds.
 */
typedef int apk_patch_library_stand_in;
