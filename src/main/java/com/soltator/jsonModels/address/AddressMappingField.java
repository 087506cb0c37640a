/*
 * Nine address and contact field keys, from EMAIL_ADDRESS through NAME.
 */
package com.soltator.jsonModels.address;

public enum AddressMappingField {
    EMAIL_ADDRESS, PHONE_NUMBER, STATE, CITY, COUNTRY_CODE, POSTAL_CODE, STREET, STREET2, NAME;
}
