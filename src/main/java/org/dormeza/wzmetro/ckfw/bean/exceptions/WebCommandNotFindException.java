/*
 * Unchecked exception with a fixed message for a command lookup that found nothing.
 */
package org.dormeza.wzmetro.ckfw.bean.exceptions;

public class WebCommandNotFindException extends RuntimeException{
    public WebCommandNotFindException() {
        super("没有找到对应的命令");
    }
}
