/*
 * Serializable holder for a unit, a quantity kept as text, and a boxed selected value.
 */
package com.galsatix.PojoClass;

import java.io.Serializable;

public class UomPojo implements Serializable {

    String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMqty() {
        return mqty;
    }

    public void setMqty(String mqty) {
        this.mqty = mqty;
    }

    String mqty;

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    /**
     * Integer, so it is null until set; unboxing it for an int comparison throws.
     */
    Integer selected;
}
