package dev.unlock.billing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelItemTest {

    @Test
    public void serverEntryKeepsValuesAndFallsBackToDefaults() throws Exception {
        ChannelItem item = new ChannelItem(new JSONObject(
                "{\"server\":\"127.0.0.1\",\"countryCode\":\"JP\",\"titleTpl\":\"{country} 1\",\"coin\":5,\"serverPort\":\"x\"}"));
        assertEquals("127.0.0.1", item.server);
        assertEquals(5, item.coin);
        assertEquals("Japan 1", item.getShowTitle());
        // missing groupid and an unreadable port take the non-zero defaults
        assertEquals(1, item.groupid);
        assertEquals(443, item.serverPort);
        assertFalse(item.isVip);
    }
}
