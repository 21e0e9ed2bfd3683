/**
 * Annotates this package with AdvancedFeignClient, giving it the value tuia-public-tools.
 */
@AdvancedFeignClient("tuia-public-tools")
package cn.pririlor.tools.api.remote;

import cn.com.duiba.boot.netflix.feign.AdvancedFeignClient;
