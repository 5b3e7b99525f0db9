/*
 * Gives a named HashMap type that declares Serializable, which HashMap already implements.
 */
package org.dormeza.wzmetro.ckfw.bean.common;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableMap<K, V> extends HashMap<K,V> implements Serializable {

}
