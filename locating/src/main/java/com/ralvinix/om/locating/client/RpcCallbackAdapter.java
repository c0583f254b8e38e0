package com.ralvinix.om.locating.client;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback of a call to the locating service: OnSuccess gets the result (ignored unless
 * overridden), OnFailure the error (logged unless overridden).
 */
public class RpcCallbackAdapter<T> implements AsyncCallback<T>
{
	public void OnSuccess( T result )
	{
	}

	public void OnFailure( Throwable caught )
	{
		Log.error( "Call to the locating server failed: " + caught.getMessage() );
	}

	public final void onSuccess( T result )
	{
		OnSuccess( result );
	}

	public final void onFailure( Throwable caught )
	{
		OnFailure( caught );
	}
}
