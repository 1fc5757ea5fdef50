package c8e.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A reader that ends after its limit of characters; with no limit set, or a negative one, it ends
 * where the reader it reads does.
 */
public class LimitedCharStream extends FilterReader {
	private int remaining = -1;

	public LimitedCharStream(Reader in) {
		super(in);
	}

	public void setLimit(int limit) {
		remaining = limit;
	}

	public int read() throws IOException {
		char[] c = new char[1];
		return read(c, 0, 1) < 0 ? -1 : c[0];
	}

	public int read(char[] c, int off, int len) throws IOException {
		if (remaining == 0) {
			return -1;
		}
		int n = super.read(c, off, remaining < 0 ? len : Math.min(len, remaining));
		if (n > 0 && remaining > 0) {
			remaining -= n;
		}
		return n;
	}
}
