/*
 * Reports the build's target loader: getCurrentTarget returns a fixed string, with no runtime
 * detection.
 */
package architectury_inject_TrafficEngine1201_common_4d5838a6f786450291f8b2c8ed4897f3_a326d606da39af31003b04f106ed06a8f5f07c2846b3b89979e720294396851ctrafficenginecommon1201181devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
