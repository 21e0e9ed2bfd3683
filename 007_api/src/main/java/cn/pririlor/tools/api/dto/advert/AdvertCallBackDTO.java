/*
 * Carries the data for one advert user callback: the callback URL and its replace variant, a
 * success flag, order, advert and pid details as a fastjson JSONObject, and a system flag, all
 * through plain getters and setters.
 */
package cn.pririlor.tools.api.dto.advert;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AdvertCallBackDTO  implements Serializable {

	/**
	 * Fixing the version keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户回调URL
	 */
	private String promoteBackUserUrl;

	/**
	 * 回调url_replace
	 */
	private String promoteBackUserUrlReplace;

	/**
	 * 回调是否成功
	 */
	private Boolean successHttpFlag;

	/**
	 * 订单，广告，pid，等信息
	 */
	private JSONObject orderJsonVO;

	/**
	 * 系统标识
	 **/
	private String systemFlag;

	public String getPromoteBackUserUrl() {
		return promoteBackUserUrl;
	}

	public void setPromoteBackUserUrl(String promoteBackUserUrl) {
		this.promoteBackUserUrl = promoteBackUserUrl;
	}

	public String getPromoteBackUserUrlReplace() {
		return promoteBackUserUrlReplace;
	}

	public void setPromoteBackUserUrlReplace(String promoteBackUserUrlReplace) {
		this.promoteBackUserUrlReplace = promoteBackUserUrlReplace;
	}

	/**
	 * The wrapper can be null when the flag was never set, so unboxing it directly in a condition
	 * would throw.
	 */
	public Boolean getSuccessHttpFlag() {
		return successHttpFlag;
	}

	public void setSuccessHttpFlag(Boolean successHttpFlag) {
		this.successHttpFlag = successHttpFlag;
	}

	public JSONObject getOrderJsonVO() {
		return orderJsonVO;
	}

	public void setOrderJsonVO(JSONObject orderJsonVO) {
		this.orderJsonVO = orderJsonVO;
	}

	public String getSystemFlag() {
		return systemFlag;
	}

	public void setSystemFlag(String systemFlag) {
		this.systemFlag = systemFlag;
	}
}
