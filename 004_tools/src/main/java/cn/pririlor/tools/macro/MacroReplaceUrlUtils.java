/*
 * Rebuilds a callback URL, keeping plain query parameters and resolving each value that starts
 * with "__" through the macro map into a field of the JSON data; parameters that cannot be
 * resolved are dropped.
 */
package cn.pririlor.tools.macro;

import cn.com.duiba.wolf.utils.UrlUtils2;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * API回调宏替换Url
 *
 */
public class MacroReplaceUrlUtils {

	/**
	 * 回调宏替换URL
	 * 
	 * @param callbackUrl
	 *            活动回调地址
	 * @param macroMap
	 *            宏参数Map ，key为宏参数名称(__userId__) value为对应的参数key，如API中用户id为userID，则传入__userId__，userID
	 * @param data
	 *            参数对象
	 * @return 替换后完整地址
	 */
	public static String repalceCallback(String callbackUrl, Map<String, String> macroMap, JSONObject data) {
		// If the URL, map or data is missing, the URL is returned unchanged.
		if (StringUtils.isBlank(callbackUrl) || MapUtils.isEmpty(macroMap) || null == data) {
			return callbackUrl;
		}
		// 获取domainPath【原始callbackUrl的HTTP地址】
		String domainPath = UrlUtils2.extractUrl(callbackUrl);
		// 提取出参数map【原始连接的参数】
		Map<String, String> params = UrlUtils2.extractUrlParamsFromUrl(callbackUrl);
		// 记录可以拼接上去的参数
		Map<String, String> paramsAppend = new HashMap<String, String>();

		params.forEach((k, v) -> {
			// 遍历所有参数，如果不以“__”开头则直接拼接上去，否则按宏替换（无法替换的参数丢弃）
			if (!v.startsWith("__")) {
				paramsAppend.put(k, v);
				return;
			}
			// Example: "uid=__userId__" with map {"__userId__":"userID"} and data {"userID":"42"}
			// becomes "uid=42".
			String regMacrosName = macroMap.get(v);
			if (StringUtils.isBlank(regMacrosName)) {
				return;
			}
			String regMacros = data.getString(regMacrosName);
			// Only null is skipped, so an empty field value is still appended.
			if (Objects.isNull(regMacros)) {
				return;
			}
			paramsAppend.put(k, regMacros);
		});
		// Parameters come out in HashMap order, not the original URL order.
		return UrlUtils2.appendParams(domainPath, paramsAppend);
	}

}
