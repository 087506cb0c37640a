/*
 * A plain data holder with public string fields and no checks or defaults, so any field may be
 * null. Being Serializable lets it be passed whole.
 */
package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * An address as Google Pay writes it.
 */
public class Address implements Serializable {
    public String name;
    public String phoneNumber;
    public String address1;
    public String address2;
    public String address3;
    public String postalCode;
    public String locality;
    public String administrativeArea;
    public String countryCode;
}
