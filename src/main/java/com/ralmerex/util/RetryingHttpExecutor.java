/*
 * Runs one HTTP request synchronously through the given client and context, and returns whatever
 * responseParser.a yields for the response entity with the stored encoding. When any exception is
 * thrown, the client's own HttpRequestRetryHandler decides whether to try again. Once it declines,
 * the last failure is thrown as an IOException, which execute catches and turns into a null
 * result.
 */
package com.ralmerex.util;

import java.io.IOException;
import java.net.UnknownHostException;

import net.afinal.f.a.c;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 
 * 同步执行HTTP请求，失败时按客户端的重试策略重试
 * 
 */
public class RetryingHttpExecutor {
   private final c responseParser=new c();
	    private  final AbstractHttpClient httpClient;
	    private final HttpContext httpContext;
	    private String encoding;
	    private int retryCount=0;

	    public RetryingHttpExecutor(AbstractHttpClient client, HttpContext context,String encoding) {
	        httpClient = client;
	        httpContext = context;
	        this.encoding=encoding;
	    }

	     private Object executeWithRetry(HttpUriRequest request) throws IOException {
	        IOException cause = null;
	        HttpRequestRetryHandler retryHandler = httpClient.getHttpRequestRetryHandler();

	        boolean retry = true;
	        // The loop ends only by returning a result or when the handler returns false.
	        // retryCount is incremented before the call, so the first failure is reported as count
	        // 1.
	        while (retry) {
	            try {
	                HttpResponse response = this.httpClient.execute(request, this.httpContext);
	              return  responseParser.a(response.getEntity(), null,encoding);
	            } catch (UnknownHostException e) {
	                cause = e;
	                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
	            } catch (IOException e) {
	                cause = e;
	                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
	            } catch (NullPointerException e) {
	                // Non-IO failures are wrapped so the handler and the caller see one exception
	                // type; the original message is appended with no separator.
	                cause = new IOException("NPE in HttpClient" + e.getMessage());
	                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
	            }catch (Exception e) {
	            	cause = new IOException("Exception" + e.getMessage());
	                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
	            }
	        }
	        if (cause ==null) {
				  throw new IOException("未知网络错误");
			  }else {
				  throw cause;
			  }
	    }

	    public Object execute(HttpUriRequest...request) {
	        try {
	        	// Only request[0] is used, so calling with no arguments throws
	        	// ArrayIndexOutOfBoundsException, which is not caught here.
	        	return executeWithRetry(request[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
	    }
}
