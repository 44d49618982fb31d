/*
 * Sends a feedback request on a background thread and reports the parsed FeedbackPojo to a
 * listener on the main thread. The progress dialog is shown before the call and dismissed after
 * the listener runs. onSuccess fires only when the response code is "1", ignoring case, and
 * onFailure fires otherwise.
 */
package com.galsatix.Asynctask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.galsatix.PojoClass.FeedbackPojo;
import com.galsatix.WebUitility.RequestHelper;
import com.galsatix.WebUitility.WebCallCompleteListener;
import com.galsatix.WebUitility.WebServiceCaller;

public class FeedbackAsyncTask  extends AsyncTask<Void,Void,Void>
{
    public static final String TAG = "FeedbackAsyncTask";
    RequestHelper requestHelper;
    ProgressDialog progressDialog;
    WebCallCompleteListener webCallCompleteListener;
    FeedbackPojo feedbackResponcePojo;

    /**
     * The dialog must not be null, since onPreExecute shows it without a check.
     */
    public FeedbackAsyncTask(RequestHelper requestHelper, ProgressDialog progressDialog, WebCallCompleteListener webCallCompleteListener)
    {
        this.requestHelper = requestHelper;
        this.progressDialog = progressDialog;
        this.webCallCompleteListener = webCallCompleteListener;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        Log.d(TAG, "doInBackground");
        WebServiceCaller webServiceCaller = new WebServiceCaller();
        // Created in advance so that if the call throws, onPostExecute still has an object and
        // takes the failure path unless its resp is "1".
        feedbackResponcePojo = new FeedbackPojo();
        try
        {
            feedbackResponcePojo = webServiceCaller.execute(FeedbackPojo.class, requestHelper);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        // The null check comes first, so a missing code goes to onFailure instead of throwing.
        if (feedbackResponcePojo.getResp() != null && feedbackResponcePojo.getResp().equalsIgnoreCase("1"))
           {
            webCallCompleteListener.onSuccess(feedbackResponcePojo);
           }
        else
        {
            webCallCompleteListener.onFailure(feedbackResponcePojo);
        }

        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
