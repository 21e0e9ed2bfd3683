/*
 * Mutable holder for a raw identifier and its md5, edited by checkLegalMd5.
 */
package cn.pririlor.tools.deviceid;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 临时计算用 md5
 */
@Data
@AllArgsConstructor
class TempObjectMd5 {
	private String str;
	private String strMd5;

}
