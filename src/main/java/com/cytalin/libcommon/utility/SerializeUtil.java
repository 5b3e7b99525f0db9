/*
 * Converts objects to and from byte arrays with standard Java serialization, keeping all data in
 * in-memory streams.
 */
package com.cytalin.libcommon.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>Util referes to Serialization.
 */
public class SerializeUtil {
    public static byte[] serialize(Object obj) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(obj);
            // Flushing pushes the object stream's buffered block data into the byte array; without
            // it, toByteArray could miss the tail.
            objectOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch(IOException e) {
            // An IOException is rethrown unchecked as an AssertionError; a non-Serializable object
            // also surfaces this way, since NotSerializableException is an IOException.
            throw new AssertionError(e);
        }
    }

    public static Object unserialize(byte[] bytes) throws ClassNotFoundException {
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes)) {
            return new ObjectInputStream(byteArrayInputStream).readObject();
        } catch(IOException e) {
            throw new AssertionError(e);
        }
    }
}
