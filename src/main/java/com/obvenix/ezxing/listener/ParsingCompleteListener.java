/*
 * Callback that receives the decoded text, its handling time and its content type.
 */
package com.obvenix.ezxing.listener;

import com.obvenix.ezxing.DecodeType;

public interface ParsingCompleteListener {
    void onComplete(String result, String handingTime, DecodeType type);
}
