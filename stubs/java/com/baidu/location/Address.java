// Stand-in for the Baidu location SDK's structured address of a fix (the parts the app reads).
package com.baidu.location;

public class Address {
    public final String district;
    public final String street;

    Address(String district, String street) {
        this.district = district;
        this.street = street;
    }
}
