/*
 * Declares a source that opens an InputStream, can be closed, and reports a path.
 */
package com.torsavel.android.utilslibrary.compress.inputstream;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    InputStream open() throws IOException;

    void close();

    String getPath();
}
