/*
 * Holds one criterion: an id choosing a check, and its untyped value.
 */
package com.weltevia.android.features.workoutlist.filters;

public class Filter {
  public int id;
  public Object value;

  public Filter(int id) {
    this.id = id;
  }

}
