package c8e.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that ends after its limit of bytes; with no limit set, or a negative one, it ends
 * where the stream it reads does.
 */
public class LimitedInputStream extends FilterInputStream {
	private int remaining = -1;

	public LimitedInputStream(InputStream in) {
		super(in);
	}

	public void setLimit(int limit) {
		remaining = limit;
	}

	public int read() throws IOException {
		byte[] b = new byte[1];
		return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining == 0) {
			return -1;
		}
		int n = super.read(b, off, remaining < 0 ? len : Math.min(len, remaining));
		if (n > 0 && remaining > 0) {
			remaining -= n;
		}
		return n;
	}
}
