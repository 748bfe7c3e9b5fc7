/*
 * Runnable that RequestProcessor posts to the request's Handler. It delivers the response state,
 * request node and response node to the listener on that handler's thread, and skips delivery when
 * no listener is set.
 */
package com.ad.view.builder.interceptor;

class CallbackRunner implements Runnable
{
	private final String tag;
	private final RequestParams request;
	private final ResponseState result;
	private final RequestProcessor outer;

	CallbackRunner(RequestProcessor processor, String s, RequestParams request, ResponseState result)
	{
		outer = processor;
		this.tag = s;
		this.request = request;
		this.result = result;
	}

	@Override
	public void run()
	{
		if(request.getResponseListener() != null)
		{
			request.getResponseListener().onNodeChanged(result, request.getRequestNode(), request.getResponseNode());
		}
	}
}
