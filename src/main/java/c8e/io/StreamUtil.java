package c8e.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	/**
	 * Reads exactly len bytes into b from off; EOFException where the stream ends sooner.
	 */
	public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = in.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}
}
