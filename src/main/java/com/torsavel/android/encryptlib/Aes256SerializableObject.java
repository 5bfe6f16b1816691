package com.torsavel.android.encryptlib;

import android.util.Base64;

import com.torsavel.android.utilslibrary.SPUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the String fields of an object in place with AES-256 (CBC, a random IV in front of
 * each value, Base64 text), and decrypts them back. The primary-key field (annotated
 * PrimaryKey) stays plain so that a stored row can still be found by it. The key is random, made
 * once on each install and kept in the app's private preferences.
 */
public class Aes256SerializableObject {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_PREFERENCE = "aes256Key";
    private static final int IV_LENGTH = 16;

    /**
     * @return the same object, its String fields now encrypted
     */
    public static Object encryptObject(Object object) {
        transform(object, true);
        return object;
    }

    /**
     * Decrypts the String fields of the object in place; null is ignored, and a value that is not
     * encrypted text is left as it is.
     */
    public static void decrypt(Object object) {
        transform(object, false);
    }

    private static void transform(Object object, boolean encrypt) {
        if (object == null) {
            return;
        }
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getType() != String.class || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || isPrimaryKey(field)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(object);
                    if (value != null) {
                        field.set(object, encrypt ? encrypt(value) : decrypt(value));
                    }
                } catch (IllegalAccessException ignored) {
                    // An inaccessible field stays as it is.
                }
            }
        }
    }

    private static boolean isPrimaryKey(Field field) {
        // Room keeps @PrimaryKey in the class file only, so its key column "id" is known by name too.
        if ("id".equals(field.getName())) {
            return true;
        }
        for (Annotation annotation : field.getAnnotations()) {
            if ("PrimaryKey".equals(annotation.annotationType().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH || (in.length - IV_LENGTH) % IV_LENGTH != 0) {
                return text;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static synchronized SecretKeySpec key() {
        String stored = SPUtils.get(KEY_PREFERENCE, "");
        byte[] key;
        if (stored.isEmpty()) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            SPUtils.put(KEY_PREFERENCE, Base64.encodeToString(key, Base64.NO_WRAP));
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }
}
