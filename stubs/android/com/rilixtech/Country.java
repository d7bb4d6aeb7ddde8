// Replacement for the CountryCodePicker library's country (com.rilixtech): a name and its dialling code.
package com.rilixtech;

/**
 * One country of the picker's list: its name and dialling code (digits, no "+").
 */
public class Country {

    private final String name;
    private final String phoneCode;

    public Country(String name, String phoneCode) {
        this.name = name;
        this.phoneCode = phoneCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
