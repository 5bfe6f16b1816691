package com.torsavel.android.utilslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stored values come back with their own type (a number as the type its default asks for).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Before
    public void setUp() {
        Utils.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void valuesRoundTripWithTheirTypes() {
        SPUtils.put("token", "Bearer abc");
        SPUtils.put("isEmail", true);
        SPUtils.put("count", 3);
        SPUtils.put("time", 1700000000000L);
        assertEquals("Bearer abc", SPUtils.get("token", ""));
        assertEquals(true, SPUtils.get("isEmail", false));
        assertEquals(3L, (long) SPUtils.get("count", 0L));
        assertEquals(1700000000000L, (long) SPUtils.get("time", 0L));
        SPUtils.remove("token");
        assertEquals("", SPUtils.get("token", ""));
        assertNull(SPUtils.get("token", (String) null));
    }
}
