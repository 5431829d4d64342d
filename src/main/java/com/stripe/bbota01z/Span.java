package com.stripe.bbota01z;

/** A run of positions from a start, of a length; spans order by their start. */
public class Span implements Comparable<Span> {
  private final long start;
  /**
   * Not final, because addLength grows a span in place.
   */
  private long length;

  public Span(final long start, final long length) {
    this.start = start;
    this.length = length;
  }

  public long getStart() {
    return start;
  }

  public long getLength() {
    return length;
  }

  public void addLength(final long more) {
    length += more;
  }

  /**
   * Spans are ordered by start alone. Two spans with the same start compare equal even when their
   * lengths differ.
   */
  @Override
  public int compareTo(final Span other) {
    return Long.compare(start, other.start);
  }

  @Override
  public String toString() {
    return "(" + start + "," + length + ")";
  }
}
