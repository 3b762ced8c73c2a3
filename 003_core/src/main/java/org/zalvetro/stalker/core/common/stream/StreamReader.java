/*
 * A base for binary readers. A file or an input stream is wrapped in a buffered DataInputStream
 * and handed to doRead, which subclasses implement to build one object.
 */
package org.zalvetro.stalker.core.common.stream;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads an object from a file or a stream.
 */
public abstract class StreamReader<T> {

    public T read(File file) throws Exception {
        // try-with-resources closes the file stream even when doRead throws.
        try (InputStream stream = new FileInputStream(file)) {
            return read(stream);
        }
    }

    public T read(InputStream stream) throws Exception {
        // The wrappers are not closed here, so the caller keeps ownership of the stream it passed
        // in.
        return doRead(new DataInputStream(new BufferedInputStream(stream)));
    }

    protected abstract T doRead(DataInputStream stream) throws Exception;

    /**
     * readUTF expects the 2-byte length prefix and modified UTF-8 that DataOutputStream.writeUTF
     * produces.
     */
    protected String readString(DataInputStream stream) throws Exception {
        return stream.readUTF();
    }
}
