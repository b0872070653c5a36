/*
 * Returns a fixed platform target name, "neoforge", from one static method; nothing is computed at
 * run time.
 */
package architectury_inject_MultiPlatformJava_common_52aad141bf0d45ef9de5eb46e09d3449_04e1ff50f642ffbc9eee13f15e5a8456f92d85852118fa059296327a9e974603common181100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
