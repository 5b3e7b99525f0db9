/*
 * Lists the kinds of content a decoded result can be classed as.
 */
package com.obvenix.ezxing;

public enum  DecodeType {
    TEXT, URL, EMAIL, NUMBER
}
