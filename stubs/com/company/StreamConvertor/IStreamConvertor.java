/*
 * Stand-in for the vendor's stream converter com.company.StreamConvertor.IStreamConvertor (native
 * library, not available to this build). Only the members FileManager.saveRecord calls. It does no
 * container conversion: the data it is fed is written unchanged into the named output file.
 * Handles are the lowest free slot index, so the first open converter is 0.
 */
package com.company.StreamConvertor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class IStreamConvertor {
    private static final List<OutputStream> SLOTS = new ArrayList<>();

    private IStreamConvertor() {
    }

    /** Nothing to load for the stand-in; kept so callers run unchanged. */
    public static synchronized void Init() {
    }

    /** Opens a converter writing to {@code outputPath}; returns its handle, or -1 if the file can't be opened. */
    public static synchronized int Open(int type, String outputPath) {
        OutputStream out;
        try {
            File file = new File(outputPath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
        } catch (IOException e) {
            return -1;
        }
        int handle = SLOTS.indexOf(null);
        if (handle < 0) {
            SLOTS.add(out);
            return SLOTS.size() - 1;
        }
        SLOTS.set(handle, out);
        return handle;
    }

    /**
     * Feeds the first {@code length} bytes of {@code data}; returns false for an unknown handle, a
     * length out of range (FileManager.saveRecord hands on the -1 of its last read) or a write failure.
     */
    public static synchronized boolean InputData(int handle, byte[] data, int length) {
        OutputStream out = slot(handle);
        if (out == null || length < 0 || length > data.length) {
            return false;
        }
        try {
            out.write(data, 0, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the input: everything fed so far is flushed to the file. */
    public static synchronized boolean EndInputData(int handle) {
        OutputStream out = slot(handle);
        if (out == null) {
            return false;
        }
        try {
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the file and frees the handle. */
    public static synchronized void Close(int handle) {
        OutputStream out = slot(handle);
        if (out == null) {
            return;
        }
        SLOTS.set(handle, null);
        try {
            out.close();
        } catch (IOException ignored) {
            // the handle is freed either way
        }
    }

    private static OutputStream slot(int handle) {
        return handle >= 0 && handle < SLOTS.size() ? SLOTS.get(handle) : null;
    }
}
