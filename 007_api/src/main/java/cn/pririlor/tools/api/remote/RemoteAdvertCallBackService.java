/*
 * Feign remote interface with one call that sends an AdvertCallBackDTO and returns an
 * AdvertCallBackDTO.
 */
package cn.pririlor.tools.api.remote;

import cn.com.duiba.boot.netflix.feign.AdvancedFeignClient;
import cn.pririlor.tools.api.dto.advert.AdvertCallBackDTO;

@AdvancedFeignClient
public interface RemoteAdvertCallBackService {

	/**
	 * 用户回调HTTP请求
	 */
	AdvertCallBackDTO advertCallBackHttp(AdvertCallBackDTO advertCallBackDTO);


}
