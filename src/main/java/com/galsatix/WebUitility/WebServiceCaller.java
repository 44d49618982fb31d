/*
 * Sends a RequestHelper's request over HTTP and turns the response body into a String or a
 * Gson-parsed object. execute picks one of four senders from the request type and the multipart
 * flag. Each sender builds a fresh client with a 45-second connect timeout and a 60-second read
 * timeout, sends the request and reads the whole response body as text. No state is kept between
 * calls.
 */
package com.galsatix.WebUitility;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebServiceCaller {

    /**
     * Returns the body unchanged when jsonType is String; otherwise Gson maps the JSON onto
     * jsonType. Any exception while sending or parsing is printed and null is returned, so callers
     * get null rather than an exception for every failure. A null request type also ends in null.
     */
    public <T> T execute(Class<T> jsonType, RequestHelper requestHelper)
            throws Exception {

        String jsonString = null;

        try {
            if (requestHelper.getRequestType() == RequestHelper.Type.GET) {
                jsonString = executeGet(requestHelper);
            } else if (requestHelper.getRequestType() == RequestHelper.Type.POST) {
                // A POST with multipart enabled sends the built parts; otherwise the parameters go
                // as a URL-encoded form.
                if (requestHelper.isMutiPart())
                    jsonString = executePostMultiPart(requestHelper);
                else
                    jsonString = executePost(requestHelper);
            } else if(requestHelper.getRequestType() == RequestHelper.Type.JSON){
                jsonString = executePostJson(requestHelper);
            }


            // The unchecked cast holds because jsonType is String here, so T is String.
            if (jsonString != null && jsonType == String.class) {
                return (T) jsonString;
            } else if (jsonString != null) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, jsonType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String executeGet(RequestHelper requestHelper)
            throws ClientProtocolException, IOException {
        // Sets the process-wide http.keepAlive system property to false on every call; the setting
        // is global, not tied to this client.
        System.setProperty("http.keepAlive", "false");
        HttpParams my_httpParams = new BasicHttpParams();
        // Connect timeout is 45000 ms and socket read timeout is 60000 ms; the other three senders
        // use the same values.
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 45000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 60000);
        DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);
        HttpGet getRequest = new HttpGet(requestHelper.toString());
        // GET sends no body; the parameters travel in the URL built by RequestHelper.toString, and
        // the whole response is read into one string.
        return EntityUtils.toString(httpClient.execute(getRequest).getEntity());

    }

    private String executePost(RequestHelper requestHelper)
            throws ClientProtocolException, IOException {
        System.setProperty("http.keepAlive", "false");
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 45000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 60000);
        HttpClient httpClient = new DefaultHttpClient(my_httpParams);
        HttpPost postRequest = new HttpPost(requestHelper.getUrl());
        // Parameters are form-encoded as UTF-8 and sent in the body, while the URL carries no
        // query string.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                requestHelper.getRequestParameters(), "UTF-8");
        postRequest.setEntity(entity);
        return EntityUtils.toString(httpClient.execute(postRequest).getEntity());
    }

    private String executePostMultiPart(RequestHelper requestHelper)
            throws ClientProtocolException, IOException, Exception {
        System.setProperty("http.keepAlive", "false");
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 45000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 60000);
        DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);
        HttpPost postRequest = new HttpPost(requestHelper.getUrl());
        // getMultiPartEntity throws unless the type is POST, and execute only routes POST requests
        // here.
        postRequest.setEntity(requestHelper.getMultiPartEntity());
        return EntityUtils.toString(httpClient.execute(postRequest).getEntity());

    }

    private String executePostJson(RequestHelper requestHelper)
            throws ClientProtocolException, IOException {
        System.setProperty("http.keepAlive", "false");
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 45000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 60000);
        HttpClient httpClient = new DefaultHttpClient(my_httpParams);
        HttpPost postRequest = new HttpPost(requestHelper.getUrl());
        // jsonString is sent unchanged as a UTF-8 body, and the two headers declare and ask for
        // JSON.
        StringEntity entity = new StringEntity(requestHelper.getJsonString(), "UTF-8");
        postRequest.setEntity(entity);
        postRequest.setHeader("Accept","application/json");
        postRequest.setHeader("Content-type", "application/json");
        return EntityUtils.toString(httpClient.execute(postRequest).getEntity());
    }
}
