/*
 * Reformats a server timestamp as day, short month, year and 12-hour time with AM/PM. It always
 * uses English names, whatever the device's language.
 */
package com.CYROMEX.Client.GCShopee.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" timestamps into display text.
 */
public class datetimeformat {
    public static String getnotificationtime(String createdAt) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdAt));
        } catch (ParseException e) {
            // Text that does not parse comes back unchanged.
            return createdAt;
        }
    }
}
