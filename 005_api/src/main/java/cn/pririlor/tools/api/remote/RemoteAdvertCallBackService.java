/*
 * Remote call that sends one AdvertCallBackDTO across the service boundary, expecting no return
 * value.
 */
package cn.pririlor.tools.api.remote;

import cn.com.duiba.boot.netflix.feign.AdvancedFeignClient;
import cn.pririlor.tools.api.dto.advert.AdvertCallBackDTO;

/**
 * @description: 回传的rpc接口
 */
@AdvancedFeignClient
public interface RemoteAdvertCallBackService {

    void advertCallBackHttp(AdvertCallBackDTO advertCallBackDTO);

}
