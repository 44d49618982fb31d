/*
 * Reads incoming SMS messages and passes each message body to the rest of the app. The text is
 * stored in the shared static Constants.OTP, and then the application's observer value is set to 4
 * so that registered observers can read the stored text.
 */
package com.galsatix.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.galsatix.Activity.OrderApplication;
import com.galsatix.Utility.Constants;

public class OTPBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        try {
            OrderApplication orderApplication = (OrderApplication) context.getApplicationContext();
            if (bundle != null) {
                // The "pdus" extra holds one raw PDU byte array per message part, and each part is
                // turned into an SmsMessage in order. Any exception, such as one from a missing
                // extra or an application context that is not OrderApplication, ends processing
                // with no action.
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    try {
                        // Each part overwrites Constants.OTP, so after a multi-part message only
                        // the last body remains. The value is stored before the observer is
                        // notified so that observers read the new text.
                        Constants.OTP = message;
                        orderApplication.getNavneetObserver().setValue(4);

                    } catch (Exception ex) {

                    }
                }
            }
        }catch (Exception ex){

        }

    }
}
