/*
 * Reports the platform target as the fixed string "forge"; nothing here varies at runtime.
 */
package architectury_inject_SortChest_common_26a4b1e5dc68430c99dbd41f363ea8f2_61b212df4ec8cbd0b1c0338ff202c79ccbb3f432aae1143cd420a40aba341cc1sortchest100devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "forge";
    }
}
