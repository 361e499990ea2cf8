/*
 * Reads an input stream to its end, decodes the bytes as UTF-8 and closes the stream in a finally
 * block, so it is closed even when reading throws.
 */
package com.fenrivik.hrvatska.vijesti.Model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utitlites {

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        try {
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }
}
