package com.torsavel.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.db.AppDatabase;
import com.torsavel.commonlib.db.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void storesUserEncryptedAndReadsItBack() {
        UserEntity user = new UserEntity();
        user.setId("u1");
        user.setName("Li Lei");
        user.setMobile("13800000000");
        user.setSex(1);
        UserUtils.getInstance().setUserEntity(user);

        UserEntity stored = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().loadUrl("u1");
        assertNotEquals("Li Lei", stored.getName());
        // A fresh reader has no cached user, so it decrypts the stored row.
        UserEntity read = new UserUtils().getUserEntity();
        assertEquals("Li Lei", read.getName());
        assertEquals("13800000000", read.getMobile());
        assertEquals(1, read.getSex());
    }

    @Test
    public void theStoredUserIsReadOnlyWithThisInstallsKey() {
        UserEntity user = new UserEntity();
        user.setId("u2");
        user.setName("Han Meimei");
        UserUtils.getInstance().setUserEntity(user);

        // Another install has no key of this one, so the same stored row stays unreadable there.
        SPUtils.remove("aes256Key");
        SPUtils.put("userId", "u2");
        assertNotEquals("Han Meimei", new UserUtils().getUserEntity().getName());
    }
}
