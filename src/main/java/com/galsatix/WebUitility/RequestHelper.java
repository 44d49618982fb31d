/*
 * Holds the settings of one HTTP request (URL, request type, query or form parameters, a raw JSON
 * body, or multipart parts) for WebServiceCaller to send. Callers set the type first, then add
 * parameters or parts. Multipart parts need setMutiPart(true) first, which also forces the type to
 * POST and creates the part builder. toString renders the URL with the parameters appended as a
 * query string, which is the form GET requests use.
 */
package com.galsatix.WebUitility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestHelper {

    /**
     * Chooses how WebServiceCaller sends the request: GET puts parameters in the query string,
     * POST sends them as a form or multipart body, and JSON posts jsonString as the body.
     */
    public enum Type {
        POST, GET, JSON
    }

    /**
     * Stays GET unless the two-argument constructor or setRequestType or setMutiPart(true) changes
     * it.
     */
    private Type                    requesType    = Type.GET;
    /**
     * Keeps insertion order and keeps duplicates, so adding the same key twice sends it twice.
     */
    private List<NameValuePair>     requestParams = new ArrayList<NameValuePair>();
    private String                  url;
    private boolean                 isMutiPart;
    /**
     * Null until setMutiPart(true) creates it; the add methods and getMultiPartEntity check
     * isMutiPart before using it.
     */
    private MultipartEntityBuilder  builder;
    private UploadProgressListener  uploadProgressListener;
    private String jsonString;

    public RequestHelper() {
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String json) {
        this.jsonString = json;
    }

    public RequestHelper(String url) {
        this();
        this.url = url;
        this.isMutiPart = false;
    }

    public RequestHelper(String url, Type requesType) {
        this();
        this.url = url;
        this.requesType = requesType;
        this.isMutiPart = false;
    }

    /**
     * Adds a file part; throws if multipart mode is off, or if the type was changed away from POST
     * after multipart was enabled.
     */
    public void addFileBody(String name, File f) throws Exception {
        if (isMutiPart && this.requesType == Type.POST) {
            builder.addPart(name, new FileBody(f));
        } else if (!isMutiPart) {
            throw new Exception("Request Helper not set to multipart");
        } else {
            throw new Exception("Must set the request type to POST");
        }
    }

    public void addTextBody(String name, String value) throws Exception {
        if (isMutiPart && this.requesType == Type.POST) {
            builder.addTextBody(name, value, ContentType.create("text/plain", "UTF-8"));
        } else if (!isMutiPart) {
            throw new Exception("Request Helper not set to multipart");
        } else {
            throw new Exception("Must set the request type to POST");
        }
    }

    /**
     * Parameters become query pairs for GET and form fields for plain POST; multipart and JSON
     * bodies do not include them.
     */
    public void addParmeter(String key, String value) {
        requestParams.add(new BasicNameValuePair(key, value));
    }

    public void addParmeter(String key, long value) {
        requestParams.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public void setRequestType(Type type) {
        this.requesType = type;
    }

    public Type getRequestType() {
        return this.requesType;
    }

    public List<NameValuePair> getRequestParameters() {
        return this.requestParams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Appends each pair as name=value joined by '&', with names and values inserted as given. For
     * example, url "/items" with pairs a=1 and b=2 gives "/items?a=1&b=2"; with no pairs the URL
     * is returned unchanged.
     */
    public String toString() {
        String reqUrl = this.url;
        if (this.requestParams.size() > 0) {
            reqUrl += "?";
            for (NameValuePair nv : this.requestParams) {
                reqUrl += nv.getName() + "=" + nv.getValue() + "&";
            }
            // Removing the last ampersand (&)
            reqUrl = reqUrl.substring(0, reqUrl.length() - 1);
        }
        return reqUrl;
    }

    public boolean isMutiPart() {
        return isMutiPart;
    }

    /**
     * Turning multipart on replaces the builder, so parts added earlier are dropped, and sets the
     * type to POST; turning it off leaves the type and builder as they were.
     */
    public void setMutiPart(boolean isMutiPart) {
        this.isMutiPart = isMutiPart;
        if (isMutiPart) {
            this.requesType = Type.POST;
            this.builder = MultipartEntityBuilder.create();
            this.builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        }

    }

    /**
     * Builds the body from the parts added so far, under the same multipart and POST checks as the
     * add methods.
     */
    public HttpEntity getMultiPartEntity() throws Exception {
        if (isMutiPart && this.requesType == Type.POST) {
            return builder.build();
        } else if (!isMutiPart) {
            throw new Exception("Request Helper not set to multipart");
        } else {
            throw new Exception("Must set the request type to POST");
        }
    }

    public UploadProgressListener getUploadProgressListener() {
        return this.uploadProgressListener;
    }

    public void setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
    }
}
