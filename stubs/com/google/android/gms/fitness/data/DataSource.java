// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.data.DataSource (not
// served): which app records which data type.
package com.google.android.gms.fitness.data;

/**
 * Unlike Google Fit's DataSource, this one has no public getters and no device or stream name.
 */
public final class DataSource {

    public static final int TYPE_RAW = 0;

    final String appPackageName;
    final DataType dataType;
    final int type;

    private DataSource(Builder builder) {
        appPackageName = builder.appPackageName;
        dataType = builder.dataType;
        type = builder.type;
    }

    public static final class Builder {

        private String appPackageName;
        private DataType dataType;
        private int type = TYPE_RAW;

        public Builder setAppPackageName(String packageName) {
            appPackageName = packageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
