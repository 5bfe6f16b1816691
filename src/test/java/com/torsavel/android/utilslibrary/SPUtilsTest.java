package com.torsavel.android.utilslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.torsavel.android.encryptlib.Aes256SerializableObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stored values come back with their own type, and an encrypted object decrypts to what it was
 * (its key stays readable).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    static class User {
        @PrimaryKey
        String id = "42";
        String name = "Anna";
        String mobile = "13800000000";
        long birthday = 5L;
    }

    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @interface PrimaryKey {
    }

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

    @Test
    public void encryptedObjectDecryptsInPlace() {
        User user = new User();
        User same = (User) Aes256SerializableObject.encryptObject(user);
        assertEquals(user, same);
        assertEquals("42", user.id);
        assertNotEquals("Anna", user.name);
        assertNotEquals("13800000000", user.mobile);
        Aes256SerializableObject.decrypt(user);
        assertEquals("Anna", user.name);
        assertEquals("13800000000", user.mobile);
        assertEquals(5L, user.birthday);
        Aes256SerializableObject.decrypt(null);
    }
}
