// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.data.DataSet (not
// served): the data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return DataPoint.create(dataSource);
    }

    /** Refuses points of another data source and points without a valid time interval. */
    public void add(DataPoint dataPoint) {
        if (dataPoint.dataSource != dataSource) {
            throw new IllegalArgumentException("Data point belongs to another data source");
        }
        if (dataPoint.startMillis <= 0 || dataPoint.endMillis < dataPoint.startMillis) {
            throw new IllegalArgumentException("Data point has no valid time interval");
        }
        dataPoints.add(dataPoint);
    }
}
