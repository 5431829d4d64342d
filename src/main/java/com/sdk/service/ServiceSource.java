package com.sdk.service;

/** The service the client chain is built on; the one object behind it is also an {@code As}. */
public interface ServiceSource {
}
