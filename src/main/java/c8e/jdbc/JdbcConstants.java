package c8e.jdbc;

import c8e.io.LimitedInputStream;
import c8e.io.StreamUtil;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Types;

public class JdbcConstants {
	/** One byte a character. */
	public static final int ASCII_STREAM_TYPE = 1;
	/** Two bytes a character, high byte first. */
	public static final int UNICODE_STREAM_TYPE = 2;

	/**
	 * The value of a binary stream parameter: for LONGVARBINARY the stream limited to length,
	 * otherwise exactly length bytes read from it.
	 */
	public static Object setBinaryStream(int jdbcType, InputStream x, int length)
			throws IOException {
		if (jdbcType == Types.LONGVARBINARY) {
			LimitedInputStream limitStream = new LimitedInputStream(x);
			limitStream.setLimit(length);
			return limitStream;
		}
		byte[] b = new byte[length];
		StreamUtil.readFully(x, b, 0, length);
		return b;
	}
}
