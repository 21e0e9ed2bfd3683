/*
 * Static helper that wraps code, message and payload into a CommonResponse; it cannot be
 * instantiated.
 */
package cn.pririlor.tools.exception;

/**
 * 统一返回结果构建
 */
public class ResultBuilder {

	private ResultBuilder() {
	}

	public static <T> CommonResponse<T> buildResult(String code, String message, T data) {
		return new CommonResponse<>(code, message, data);
	}

}
