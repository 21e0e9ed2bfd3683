/*
 * Serializable phone-check request carrying two ids, a phone, an advertiser, a JSON payload and a
 * log source; Lombok generates its accessors.
 */
package cn.pririlor.tools.api.dto.advert;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.io.Serializable;

@Data
public class AdvertiserPhoneCheckDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tuiaId;
    private String jimuId;
    private String phone;
    private String advertiser;
    private JSONObject jsonObject;
    private Integer logSource;

}
