package com.galsatix.Utility;

import java.util.Observable;

/**
 * App-wide change signal. Every setValue notifies all observers, even when the value is the same.
 * Values: 1 a product's quantity cleared, 2 order list changed, 3 profile changed, 4 OTP SMS
 * arrived, 6 category chosen.
 */
public class OrderObserver extends Observable {

    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        setValue(value, null);
    }

    /**
     * data is handed to the observers' update as its second argument.
     */
    public void setValue(int value, Object data) {
        this.value = value;
        setChanged();
        notifyObservers(data);
    }
}
