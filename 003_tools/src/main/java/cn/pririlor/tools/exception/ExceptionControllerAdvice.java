/*
 * Turns any exception thrown from a Spring MVC controller into a CommonResponse body built by
 * ResultBuilder. Business exceptions keep their own code and message, even when wrapped by
 * Hystrix; form validation failures get code "-1" plus a per-field list; everything else is logged
 * and answered with a fixed generic code.
 */
package cn.pririlor.tools.exception;

import cn.com.duiba.boot.exception.BizException;

import com.netflix.hystrix.exception.HystrixRuntimeException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class ExceptionControllerAdvice {
	
	private static final Logger log = LoggerFactory
			.getLogger(ExceptionControllerAdvice.class);
	
	/**
	 * 统一异常处理
	 */
	@ExceptionHandler(value=Throwable.class)
	@ResponseBody
	public CommonResponse<Object> exceptionHandler(Throwable e,HttpServletRequest request,HttpServletResponse response){
		if(e instanceof BizException){
			BizException trueEx = (BizException)e;
			return ResultBuilder.buildResult(trueEx.getCode(), trueEx.getMessage(), null);
		}
		else if(e instanceof MethodArgumentNotValidException){
			StringBuilder sb = new StringBuilder();
			BindingResult  bindingResult = ((MethodArgumentNotValidException) e).getBindingResult();
	        if(bindingResult.hasErrors()){
	        	List<FieldError> errors = bindingResult.getFieldErrors();
	        	for(FieldError item:errors){
	        		// Each field error adds one line such as "name->must not be blank\n"; only
	        		// field errors are listed, so object-level errors add nothing.
	        		sb.append(item.getField()).append("->").append(item.getDefaultMessage()).append("\n");
	        	}
	        }
			// With no field errors, the message is just the fixed prefix line.
			return ResultBuilder.buildResult("-1","表单参数验证不通过\n" + sb.toString(),null);
		}
		else if(e instanceof HystrixRuntimeException && e.getCause() instanceof BizException){
			BizException trueEx = (BizException)e.getCause();
			return ResultBuilder.buildResult(trueEx.getCode(), trueEx.getMessage(), null);
		}
		else{
			// This is the only branch that logs, so expected business and validation failures stay
			// out of the error log.
			log.error("系统未知异常",e);
			return ResultBuilder.buildResult("9999999", "系统未知异常", null);
		}
	}

}
