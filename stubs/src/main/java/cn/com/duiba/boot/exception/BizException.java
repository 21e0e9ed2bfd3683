/*
 * Stand-in for the maker's own cn.com.duiba.boot.exception.BizException, written from its callers
 * (ExceptionControllerAdvice, RemoteAdvertiserPhoneCheckService): a business error with a code and a message.
 */
package cn.com.duiba.boot.exception;

public class BizException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String code;

    public BizException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
