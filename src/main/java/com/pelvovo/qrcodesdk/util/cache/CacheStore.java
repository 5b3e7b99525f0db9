/*
 * Stores each key's value in its own file under the app cache directory. write prepends the expiry
 * header, getBytes strips it and deletes the file once expired, and getAsString decodes the value
 * as UTF-8. One instance is shared per cache directory.
 */
package com.pelvovo.qrcodesdk.util.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个 key 一个文件，文件头 8 字节为过期时间(毫秒，0 表示不过期)
 */
public class CacheStore {

    private static CacheStore instance;
    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheStore get(Context context) {
        File dir = new File(context.getCacheDir(), "CacheStore");
        // A different cache directory, such as another context's, replaces the shared instance.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheStore(dir);
        }
        return instance;
    }

    public void put(String key, byte[] value) {
        write(key, value, 0L);
    }

    /**
     * @param saveTime 保存时长(秒)
     */
    public void put(String key, String value, int saveTime) {
        // Seconds become an absolute time: saveTime 60 stored at T expires at T + 60000 ms.
        // saveTime 0 expires as soon as the clock moves on, and a negative value is already
        // expired.
        write(key, value.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis() + saveTime * 1000L);
    }

    public byte[] getBytes(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] raw = Files.readAllBytes(file.toPath());
            // A file shorter than 8 bytes makes this throw, and the catch below then returns null.
            long expiry = ByteBuffer.wrap(raw, 0, 8).getLong();
            if (expiry != 0L && expiry < System.currentTimeMillis()) {
                // Expired entries are removed lazily, only when read.
                file.delete();
                return null;
            }
            byte[] value = new byte[raw.length - 8];
            System.arraycopy(raw, 8, value, 0, value.length);
            return value;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public String getAsString(String key) {
        byte[] value = getBytes(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public boolean remove(String key) {
        // False when the file is absent or can't be deleted.
        return file(key).delete();
    }

    private void write(String key, byte[] value, long expiry) {
        try {
            Files.write(file(key).toPath(), ByteBuffer.allocate(8 + value.length).putLong(expiry).put(value).array());
        } catch (IOException e) {
            // Write errors are only printed; the caller is not told that the value wasn't stored.
            e.printStackTrace();
        }
    }

    private File file(String key) {
        try {
            // URL-encoding keeps any key a single file name: a/b becomes a%2Fb.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
