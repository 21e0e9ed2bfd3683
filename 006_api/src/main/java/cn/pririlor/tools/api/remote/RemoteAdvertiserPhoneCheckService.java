package cn.pririlor.tools.api.remote;

import cn.com.duiba.boot.exception.BizException;
import cn.com.duiba.boot.netflix.feign.AdvancedFeignClient;
import cn.pririlor.tools.api.dto.advert.AdvertiserPhoneCheckDTO;
import cn.pririlor.tools.api.dto.advert.AdvertiserPhoneCheckRes;

/**
 * 广告主推送手机号过滤接口
 */
@AdvancedFeignClient
public interface RemoteAdvertiserPhoneCheckService {

    /**
     * 定向用户
     */
    AdvertiserPhoneCheckRes targetUser(AdvertiserPhoneCheckDTO advertiserPhoneCheckDTO) throws BizException;

    /**
     * 定制化定向用户
     */
    AdvertiserPhoneCheckRes customTargetUser(AdvertiserPhoneCheckDTO advertiserPhoneCheckDTO) throws BizException;
}
