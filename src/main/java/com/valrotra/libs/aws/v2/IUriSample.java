package com.valrotra.libs.aws.v2;

/**
 * A media sample reached by URI (a stream track): its URI and its file extension.
 */
public interface IUriSample {
    String getUri();

    String getExtension();
}
