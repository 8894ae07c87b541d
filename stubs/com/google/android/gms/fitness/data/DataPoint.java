// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.data.DataPoint (not
// served): one reading of a data source over a time interval.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    final DataSource dataSource;
    long startMillis;
    long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startMillis = timeUnit.toMillis(startTime);
        endMillis = timeUnit.toMillis(endTime);
        return this;
    }

    /** The value of one of the data type's fields; other fields are refused. */
    public Value getValue(Field field) {
        if (!dataSource.dataType.fields.contains(field)) {
            throw new IllegalArgumentException(field + " is not a field of " + dataSource.dataType);
        }
        Value value = values.get(field);
        if (value == null) {
            value = new Value();
            values.put(field, value);
        }
        return value;
    }
}
