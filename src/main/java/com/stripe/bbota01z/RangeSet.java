/*
 * Collects long ranges as start-and-length spans in insertion order; merge sorts them and folds
 * each span into the one before it when it starts exactly where that one ends, and bounds reports
 * the distance from the first span's start to the last span's end.
 */
package com.stripe.bbota01z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RangeSet {

  private final List<Span> spans = new ArrayList<>();

  public RangeSet() {
  }

  /**
   * Example: add(0,10) then add(10,5) grows the last span to length 15 instead of storing a second
   * span, while a gap or an overlap starts a new span.
   */
  public void add(final long start, final long length) {
    if (spans.size() > 0) {
      final Span last = spans.get(spans.size() - 1);
      if (last.getStart() + last.getLength() == start) {
        last.addLength(length);
        return;
      }
    }
    spans.add(new Span(start, length));
  }

  /**
   * Merge any of the ranges that happen to be contiguous into contiguous chunks.
   */
  public void merge() {
    Collections.sort(spans);
    Span prev = null;
    for (final Iterator<Span> iterator = spans.iterator(); iterator.hasNext(); ) {
      final Span span = iterator.next();
      if (prev != null && span.getStart() == prev.getStart() + prev.getLength()) {
        prev.addLength(span.getLength());
        iterator.remove();
      } else {
        prev = span;
      }
    }
  }

  public Span bounds() {
    long min = 0;
    long length = 0;
    if (!spans.isEmpty()) {
      min = spans.get(0).getStart();
      final Span last = spans.get(spans.size() - 1);
      // length from the first start to the end of the last span
      length = last.getStart() + last.getLength() - min;
    }
    // With no spans the result has start 0 and length 0.
    return new Span(min, length);
  }

  @Override
  public String toString() {
    final StringBuilder stringBuilder = new StringBuilder();
    for (final Span span : spans) {
      stringBuilder.append(span).append("\r\n");
    }
    return stringBuilder.toString();
  }
}
