/*
 * Callback for a web call's outcome, carrying either a result or an error.
 */
package com.galsatix.WebUitility;

public interface WebCallCompleteListener
{
	void onSuccess(Object result);
	void onFailure(Object error);
}
