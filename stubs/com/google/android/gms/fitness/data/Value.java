// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.data.Value (not
// served): the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {

    private float value;
    private boolean set;

    Value() {
    }

    public void setFloat(float value) {
        this.value = value;
        set = true;
    }

    @Override
    public String toString() {
        return set ? Float.toString(value) : "unset";
    }
}
