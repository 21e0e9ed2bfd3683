/*
 * Drives ExceptionControllerAdvice through MockMvc. A small controller throws the exception chosen
 * by the kind parameter, and each response body is parsed as JSON and compared on code and
 * message, with data expected to be JSON null. A BizException yields its own code and message,
 * also when it is the cause of a HystrixRuntimeException. A validation failure yields -1 with one
 * line per field error, and any other exception, including a Hystrix timeout, yields the generic
 * unknown-error answer.
 */
package cn.pririlor.tools.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.com.duiba.boot.exception.BizException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.netflix.hystrix.exception.HystrixRuntimeException;
import com.netflix.hystrix.exception.HystrixRuntimeException.FailureType;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.core.MethodParameter;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

class ExceptionControllerAdviceTest {

    /**
     * Exists only to throw: each kind value maps to one exception type, and the method never
     * returns normally.
     */
    @RestController
    static class ThrowingController {

        @GetMapping("/fail")
        public String fail(@RequestParam String kind) throws Exception {
            switch (kind) {
                case "biz":
                    throw new BizException("1001", "余额不足");
                case "hystrixBiz":
                    // The BizException is only the cause here, so the expected 1002 answer
                    // requires the advice to look inside the Hystrix wrapper.
                    throw new HystrixRuntimeException(FailureType.COMMAND_EXCEPTION, null, "remote", new BizException("1002", "远程业务异常"), null);
                case "hystrixOther":
                    // The cause is not a BizException, so this case is expected to fall through to
                    // the generic answer.
                    throw new HystrixRuntimeException(FailureType.TIMEOUT, null, "remote", new IllegalStateException("timeout"), null);
                case "invalid":
                    BeanPropertyBindingResult bindingResult = new BeanPropertyBindingResult(new Object(), "form");
                    bindingResult.addError(new FieldError("form", "phone", "不能为空"));
                    bindingResult.addError(new FieldError("form", "age", "必须大于0"));
                    // The MethodParameter points at fail's first parameter through reflection. The
                    // two field errors are added in order, and the expected message lists phone
                    // before age, each line ending in a newline.
                    throw new MethodArgumentNotValidException(new MethodParameter(getClass().getMethod("fail", String.class), 0), bindingResult);
                default:
                    // Any unlisted kind, such as "other", ends here.
                    throw new IllegalArgumentException(kind);
            }
        }
    }

    /**
     * A standalone setup registers the controller and the advice directly, without a Spring
     * application context.
     */
    private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(new ThrowingController())
            .setControllerAdvice(new ExceptionControllerAdvice()).build();

    private void answer(String kind, String code, String message) throws Exception {
        // The body is decoded as UTF-8 explicitly so that the Chinese messages compare correctly
        // whatever encoding the response declares.
        String body = mockMvc.perform(get("/fail").param("kind", kind)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JsonNode json = new ObjectMapper().readTree(body);
        assertEquals(code, json.get("code").asText());
        assertEquals(message, json.get("message").asText());
        // If data were missing, json.get would return null and the test would fail with a
        // NullPointerException rather than a failed assertion.
        assertTrue(json.get("data").isNull());
    }

    @Test
    void bizExceptionAnswersItsCodeAndMessage() throws Exception {
        answer("biz", "1001", "余额不足");
    }

    @Test
    void otherExceptionsAnswerOneJson() throws Exception {
        answer("hystrixBiz", "1002", "远程业务异常");
        answer("invalid", "-1", "表单参数验证不通过\nphone->不能为空\nage->必须大于0\n");
        answer("hystrixOther", "9999999", "系统未知异常");
        answer("other", "9999999", "系统未知异常");
    }
}
