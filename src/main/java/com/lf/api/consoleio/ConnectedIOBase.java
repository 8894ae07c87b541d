package com.lf.api.consoleio;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open console link: the stream the console's bytes arrive on and the way to send bytes to it.
 * A Bluetooth Classic socket uses it as is; ConnectedIOBle bridges GATT into it.
 */
public class ConnectedIOBase {
	protected InputStream inputStream;
	protected OutputStream outputStream;
	private final Closeable link;

	public ConnectedIOBase(InputStream inputStream, OutputStream outputStream, Closeable link) {
		this.inputStream = inputStream;
		this.outputStream = outputStream;
		this.link = link;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void write(byte[] data) throws IOException {
		if (outputStream == null) {
			throw new IOException("console link has no output");
		}
		outputStream.write(data);
		outputStream.flush();
	}

	/** Closes the link; a reader blocked on the input stream then ends. */
	public void cancel() {
		closeQuietly(inputStream);
		closeQuietly(outputStream);
		closeQuietly(link);
	}

	static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
