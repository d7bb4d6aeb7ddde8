package com.CYROMEX.Client.GCShopee.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The server's created_at ("yyyy-MM-dd HH:mm:ss") becomes the notification's display time.
 */
public class datetimeformatTest {
    @Test
    public void formatsTheServersTimestamp() {
        assertEquals("05 Mar 2024, 02:07 PM", datetimeformat.getnotificationtime("2024-03-05 14:07:00"));
    }
}
