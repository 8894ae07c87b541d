// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.data.Field (not
// served): a named field of a data type.
package com.google.android.gms.fitness.data;

public final class Field {

    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_CALORIES = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
