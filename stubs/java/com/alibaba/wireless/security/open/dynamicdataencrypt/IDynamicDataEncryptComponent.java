// Stands in for the security guard's IDynamicDataEncryptComponent
// (com.alibaba.wireless.security.open, not served here): a reversible transform of stored values.
package com.alibaba.wireless.security.open.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {

    String dynamicEncryptDDp(String value);

    String dynamicDecryptDDp(String value);
}
