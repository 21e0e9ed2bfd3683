package cn.pririlor.tools.deviceid;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class TempObjectMd5 {
	private String str;
	private String strMd5;

}
