/*
 * Tests repalceCallback, which rewrites the query of a callback URL using macroMap and a JSON data
 * object. A parameter whose value is a key of macroMap gets the data field that the map names. A
 * plain value is kept, and the parameter carrying __missing__, which has no mapping, is expected
 * to be dropped. Without macros or data, the URL is expected back unchanged.
 */
package cn.pririlor.tools.macro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MacroReplaceUrlUtilsTest {

    @Test
    void repalceCallbackReplacesKeepsAndDropsParams() {
        Map<String, String> macroMap = Collections.singletonMap("__userId__", "userId");
        JSONObject data = new JSONObject();
        data.put("userId", "u 1");

        // The data value contains a space, which tests that the replaced value is URL-encoded.
        String url = MacroReplaceUrlUtils.repalceCallback("http://a.example/cb?uid=__userId__&ch=web&x=__missing__", macroMap, data);

        assertTrue(url.startsWith("http://a.example/cb?"));
        // The query is compared as a set of pairs because the test does not fix parameter order.
        // The space is expected to appear as "+", the form encoding.
        assertEquals(new HashSet<>(Arrays.asList("uid=u+1", "ch=web")),
                new HashSet<>(Arrays.asList(url.substring(url.indexOf('?') + 1).split("&"))));
    }

    @Test
    void repalceCallbackLeavesUrlUnchangedWithoutMacrosOrData() {
        String url = "http://a.example/cb?uid=__userId__";
        Map<String, String> macroMap = Collections.singletonMap("__userId__", "userId");
        // assertSame requires the very same String instance back, not an equal copy, when macroMap
        // is empty or data is null.
        assertSame(url, MacroReplaceUrlUtils.repalceCallback(url, Collections.emptyMap(), new JSONObject()));
        assertSame(url, MacroReplaceUrlUtils.repalceCallback(url, macroMap, null));
        // A blank URL is expected back as it is.
        assertEquals(" ", MacroReplaceUrlUtils.repalceCallback(" ", macroMap, new JSONObject()));
    }
}
