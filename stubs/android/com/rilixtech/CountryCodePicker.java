// Replacement for the CountryCodePicker library (com.rilixtech): a view that picks a country from a short list.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the selected dialling code; a tap opens a list of countries, and a pick
 * selects it and tells the listener. India is selected at first.
 */
public class CountryCodePicker extends TextView {

    /** Told of each country selected. */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static final Country[] COUNTRIES = {
        new Country("India", "91"),
        new Country("United States", "1"),
        new Country("United Kingdom", "44"),
        new Country("United Arab Emirates", "971"),
        new Country("Saudi Arabia", "966"),
        new Country("Singapore", "65"),
        new Country("Australia", "61"),
        new Country("Germany", "49"),
        new Country("France", "33"),
        new Country("Nepal", "977"),
        new Country("Bangladesh", "880"),
        new Country("Sri Lanka", "94"),
    };

    private Country selected;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        select(COUNTRIES[0]);
        setOnClickListener(v -> {
            String[] names = new String[COUNTRIES.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = COUNTRIES[i].getName() + " (+" + COUNTRIES[i].getPhoneCode() + ")";
            }
            new AlertDialog.Builder(getContext())
                    .setItems(names, (dialog, which) -> select(COUNTRIES[which]))
                    .show();
        });
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public String getSelectedCountryCode() {
        return selected.getPhoneCode();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selected.getPhoneCode();
    }

    /** Selects the first country of the list with this dialling code; an unknown code changes nothing. */
    public void setCountryForPhoneCode(int code) {
        for (Country country : COUNTRIES) {
            if (country.getPhoneCode().equals(String.valueOf(code))) {
                select(country);
                return;
            }
        }
    }

    private void select(Country country) {
        selected = country;
        setText("+" + country.getPhoneCode() + " \u25BE");
        if (listener != null) {
            listener.onCountrySelected(country);
        }
    }
}
