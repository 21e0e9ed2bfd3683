/*
 * Generic serializable response envelope of a string code, a message and a typed payload. The
 * all-args constructor takes them in that order.
 */
package cn.pririlor.tools.exception;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统一返回结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommonResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String message;

	private T data;

}
