// Stands in for the Baidu location SDK's LocationClient (com.baidu.location, not served here):
// only records whether the user agreed to the privacy terms; it locates nothing.
package com.baidu.location;

public class LocationClient {

    private static boolean sAgreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }
}
