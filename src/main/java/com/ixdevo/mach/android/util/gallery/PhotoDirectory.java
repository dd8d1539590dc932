/*
 * Summary of one image bucket. Comparison orders by descending photo count, so for counts 3 and
 * 10, the 10 sorts first.
 */
package com.ixdevo.mach.android.util.gallery;

public class PhotoDirectory implements Comparable {

    public int compareByCount(PhotoDirectory directory) {
        return directory.photoCount-this.photoCount;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareByCount((PhotoDirectory)another);
    }
    int photoCount;
    long coverId;
    long id;
    String name;
}
