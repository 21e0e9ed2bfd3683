/*
 * Serializable phone-check result of four Boolean flags; the wrapper types let each flag be null
 * as well as true or false.
 */
package cn.pririlor.tools.api.dto.advert;

import lombok.Data;

import java.io.Serializable;

@Data
public class AdvertiserPhoneCheckRes implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 是否成功 */
    private Boolean success;
    /** 号在名单内，但今天已经推送过，不能再推送了*/
    private Boolean haveSendCode;
    /** 是否需要匹配 */
    private Boolean redirectFlag;
    /** 比对超时，是否需要接口重试 */
    private Boolean timeout;
}
