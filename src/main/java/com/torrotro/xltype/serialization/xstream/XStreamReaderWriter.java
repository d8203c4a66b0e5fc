/*
 * Supplies a new XStream instance with default settings on each call.
 */
package com.torrotro.xltype.serialization.xstream;

import com.thoughtworks.xstream.XStream;

public class XStreamReaderWriter {

    public static XStream getConfiguredXStream() {
        return new XStream();
    }
}
