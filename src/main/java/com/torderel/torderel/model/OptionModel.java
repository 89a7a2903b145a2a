/*
 * A value-and-label pair. Printing the object shows the label, while getValue returns the other
 * field.
 */
package com.torderel.torderel.model;

public class OptionModel {
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    @Override
    public String toString() {
        return label;
    }
}
