/*
 * Unchecked exception that carries a MetroQrCodeExcetpionType next to its message, so a handler
 * can branch on the type. The type can be replaced later through setType.
 */
package com.zenvono.library.exception;

/**
 * @Description 二维码相关的运行时异常，携带异常类型
 */
public class MetroQrCodeException extends RuntimeException {

	private static final long serialVersionUID = 4009046532163651672L;
	/*异常枚举定义*/
    private MetroQrCodeExcetpionType type;
    /*异常下的详细描述*/
    public MetroQrCodeException(MetroQrCodeExcetpionType type, String msg) {
        super(msg);
        this.type = type;
    }

    public MetroQrCodeExcetpionType getType() {
        return type;
    }

    public void setType(MetroQrCodeExcetpionType type) {
        this.type = type;
    }

}
