/*
 * Serializable carrier passed as the single argument to
 * RemoteAdvertCallBackService.advertCallBackHttp. It holds a URL, a replacement URL, a JSON order
 * object, a system flag, a Boolean success flag and a map of URL parameters. Accessors only read
 * and write fields with no validation or defaults, so every field stays null until set. Getters
 * return the stored JSONObject and Map references themselves, so a caller's changes to them show
 * through this object.
 */
package cn.pririlor.tools.api.dto.advert;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class AdvertCallBackDTO implements Serializable {

    /**
     * Fixed at 1 so serialized forms keep matching across compatible class changes.
     */
    private static final long serialVersionUID = 1L;


    private String promoteBackUserUrl;

    private JSONObject orderJsonVO;

    private String systemFlag;

    /**
     * Boxed Boolean, so null is distinct from false.
     */
    private Boolean successHttpFlag;

    private String promoteBackUserUrlReplace;

    private Map<String, String> urlParamMap;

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

    public Map<String, String> getUrlParamMap() {
        return urlParamMap;
    }

    public void setUrlParamMap(Map<String, String> urlParamMap) {
        this.urlParamMap = urlParamMap;
    }
}
