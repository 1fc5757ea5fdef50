package c8e.io;

import java.io.InputStream;
import java.io.Reader;

/**
 * A character value given as a stream of bytes or as a reader, with the stream type that says how
 * the bytes encode the characters.
 */
public class TypedStream {
	private final InputStream stream;
	private final Reader reader;
	private final int type;

	public TypedStream(InputStream stream, int type) {
		this.stream = stream;
		this.reader = null;
		this.type = type;
	}

	public TypedStream(Reader reader, int type) {
		this.stream = null;
		this.reader = reader;
		this.type = type;
	}

	/**
	 * The byte stream, or null where a reader was given.
	 */
	public InputStream getStream() {
		return stream;
	}

	/**
	 * The reader, or null where a byte stream was given.
	 */
	public Reader getReader() {
		return reader;
	}

	public int getType() {
		return type;
	}
}
