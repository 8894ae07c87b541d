package com.weltevia.android.features.library.models;

import java.util.List;

/**
 * Where the offline copy of a class is kept: its folder, file name, bucket and file extensions.
 */
public class OfflineSet {
    public String folder;
    public String name;
    public String bucket;
    public List<String> extension;
}
