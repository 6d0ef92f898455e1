/*
 * Reads a whole byte stream into a String, decoding it as UTF-8 1024 chars at a time.
 */
package com.prirato.strategy.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StreamUtils {
    private static final String TAG = StreamUtils.class.getSimpleName();

    public static String readStream(InputStream in) throws IOException {
        char[] bufferData = new char[1024];
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(in, "UTF-8");
        int size;
        // Stops when read returns -1 at end of stream; the stream is left open, so the caller must
        // close it.
        while ((size = reader.read(bufferData, 0, bufferData.length)) >= 0) {
            sb.append(bufferData, 0, size);
        }
        return sb.toString();
    }
}
