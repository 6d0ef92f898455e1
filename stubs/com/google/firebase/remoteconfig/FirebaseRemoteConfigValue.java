// Stand-in for Firebase Remote Config's value (com.google.firebase.remoteconfig): a string read
// from the defaults the app set; an unknown key reads as "".
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String asString() {
        return value;
    }
}
