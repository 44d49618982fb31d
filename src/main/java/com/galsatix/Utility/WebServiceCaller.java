package com.galsatix.Utility;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Volley request that posts the given JSON object and parses the reply as a JSON object.
 */
public class WebServiceCaller extends JsonObjectRequest {

    public WebServiceCaller(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        // No retry: the calls are POSTs, and a retry after a slow reply would send them twice
        // (an order placed twice). Callers may still set their own policy.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
