/*
 * Stand-in for the maker's own cn.com.duiba.boot.netflix.feign.AdvancedFeignClient, written from its callers
 * (the api's remote package and interfaces): it only marks an RPC interface and names its service.
 */
package cn.com.duiba.boot.netflix.feign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PACKAGE})
public @interface AdvancedFeignClient {

    /**
     * 服务名
     */
    String value() default "";
}
