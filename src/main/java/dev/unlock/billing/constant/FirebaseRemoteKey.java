/*
 * String keys whose values equal their field names: five numbered abtest keys and
 * coin_reward_test, all public, static and reassignable.
 */
package dev.unlock.billing.constant;

public abstract class FirebaseRemoteKey {

    public static String abtest_1 = "abtest_1";
    public static String abtest_2 = "abtest_2";
    public static String abtest_3 = "abtest_3";
    public static String abtest_4 = "abtest_4";
    public static String abtest_5 = "abtest_5";

    public static String coin_reward_test = "coin_reward_test";


}
