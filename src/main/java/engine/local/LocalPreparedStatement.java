package engine.local;

import c8e.context.StatementContext;
import c8e.io.StreamUtil;
import c8e.io.TypedStream;
import c8e.io.LimitedCharStream;
import c8e.io.LimitedInputStream;
import c8e.jdbc.JdbcConstants;
import c8e.error.EngineException;
import c8e.types.DataTypeDescriptor;
import c8e.types.ParameterValue;
import c8e.types.ScalarValue;
import c8e.types.WidthAdjustable;
import c8e.exec.ParameterValueSet;
import c8e.exec.ResultDescription;
import c8e.exec.ExecutableStatement;
import c8e.exec.Activation;

import java.io.DataInputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

public class LocalPreparedStatement extends BaseStatement implements java.sql.PreparedStatement {
	protected ResultSetMetaData	rMetaData;
    int                 numberOfParameters;
	/**
	 * Holds cloned ParameterValueSets in the order addBatch added them; executeBatch and
	 * clearBatch empty it.
	 */
	Vector batchParameters = new Vector();
	protected ExecutableStatement   preparedStatement;
    Activation      activation;
	/**
	 * Integer.MAX_VALUE marks "no scale given", so the three-argument setObject leaves the scale
	 * of the value unchanged.
	 */
	private static int unsetScale = Integer.MAX_VALUE;

	protected LocalPreparedStatement(LocalConnection conn, String sql,
		boolean forUpdate, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(conn,forUpdate, resultSetType, resultSetConcurrency);
		synchronized(getConnectionSynchronization()) {
			SQLText = sql;
			try {
				statement = getLocalConnection().getLanguageConnection().getLanguageConnectionFactory()
						.getStatement(sql,forUpdate,resultSetType,resultSetConcurrency);
				preparedStatement = statement.prepare();
				getWarnings(statement.getCompileTimeWarnings());

                // Note: order matters here since many of the methods 
                // called before the activation it set will throw
                // exceptions if the activation is not present.
                    
                activation = preparedStatement.getActivation();

				ParameterValueSet parms = getParms();

				// Output parameters are rejected here for plain prepared statements. Callable
				// statements check them separately in executeBatch.
				if (!(this instanceof LocalCallableStatement) && 
                                    parms != null && parms.hasOutputParameter())
                                {
					// OUTPUT parameters are allowed only for
					// CallableStatement, not for PreparedStatement
					throw SqlErrors.noOutputParameters();
                                }

				DataTypeDescriptor[] types = preparedStatement.getParameterTypes();
				if (types != null) {
					// Stays 0 when the statement has no parameter types, so executeBatch replays
					// no parameters.
					numberOfParameters = types.length;
				}
			} catch (Throwable t) {
				// Any failure during preparation, including runtime errors, is turned into an
				// SQLException.
				throw handleException(t);
			}
		}
	}

    /**
     * finalize() for JDBC prepared statement objects. If the application
     * doesn't close the PreparedStatement, the underlying activation
     * is marked as unused when the garbage collector finalizes it.
     */
    protected void finalize() throws Throwable
    {
        super.finalize();

        // Indicate the activation is unused.
		if (activation != null)
			activation.markUnused();

    }

	public boolean execute(String sql) throws SQLException {
		// A prepared statement only runs its own SQL, so SQL text passed here is refused.
		throw SqlErrors.methodNotAllowed("execute(String)");
	}

	/**
	* Close closes the prepared statement and implicitly closed the
	* ResultSet.
	 */
	public void close() throws SQLException {
		synchronized(getConnectionSynchronization()) {

            // The statement is closed first, then the activation, inside the context stack so
            // errors from closing it are handled like other engine errors.
            super.close();

            preparedStatement = null;

			setupContextStack();
			try {
				activation.close();
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
    }

	/**
	 * Execute a SQL query and return its result set.
	 */
	public ResultSet executeQuery() throws SQLException {
        // execute fills results; only a result set is accepted here.
        execute(true, false);
        return results;
	}

	/**
	 * SQL Statements without return values.
	 * @return either the row count for INSERT, UPDATE or DELETE; or
	 *  0 for SQL statements that return nothing
	 */
	public int executeUpdate() throws SQLException {
        // Only an update count is accepted here; execute sets updateCount.
        execute(false, true);
        return updateCount;
	}

	//
	// Methods for building up the parameter list
	//

	/**
	 * Set a parameter to SQL NULL.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException { 
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				// Get the parameter type.
				int deType = getParameterJDBCType(parameterIndex);

				if (sqlType == Types.NULL) {
					sqlType = deType;
				}
				// Types.NULL means "use the declared type". Otherwise the declared type must match
				// exactly, except that a FLOAT parameter also accepts DOUBLE and an untyped
				// (OTHER) parameter accepts anything.
				if ((deType != sqlType) && 
					!((deType == Types.FLOAT) && (sqlType == Types.DOUBLE)) &&
					!(deType == Types.OTHER)
				) {
					throw
                        SqlErrors.newException("37000",
                            new Integer(parameterIndex), 
							  SqlErrors.typeName(sqlType),
							  SqlErrors.typeName(deType));
				}
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterNull(parameterIndex-1);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java boolean value.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException { 
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				getTypes(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java byte value.
	 */
	public void setByte(int parameterIndex, byte x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			try {
				// Don't put overhead of entering the context stack if
				// no funny business is going on. I.e. the Parameter Type
				// is compatible with the type of method. 
				int deType = getParameterJDBCType(parameterIndex);
				// Declared integer types from TINYINT to BIGINT can hold a byte as it is, so the
				// statement context is skipped. Any other declared type goes through a pushed
				// statement context while the value is stored.
				switch (deType) {
					case Types.TINYINT:
					case Types.SMALLINT:
					case Types.INTEGER:
					case Types.BIGINT:
					break;
					default:
					popContext = true;
				}

				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				// The context stack is restored only when it was set up, so the flag must not
				// change between setup and this block.
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java short value.
	 */
	public void setShort(int parameterIndex, short x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			// Don't put overhead of entering the context stack if
			// no funny business is going on. I.e. the Parameter Type
			// is compatible with the method type.
			int deType = getParameterJDBCType(parameterIndex);
			// SMALLINT, INTEGER and BIGINT can hold a short directly; every other declared type
			// takes the context path.
			switch (deType) {
				case Types.SMALLINT:
				case Types.INTEGER:
				case Types.BIGINT:
				break;
				default:
				popContext = true;
			}

			try {
				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java integer value.
	 */
	public void setInt(int parameterIndex, int x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			// Don't put overhead of entering the context stack if
			// no funny business is going on. I.e. the Parameter Type
			// is compatible with the method type.
			int deType = getParameterJDBCType(parameterIndex);
			// INTEGER and BIGINT can hold an int directly; other declared types take the context
			// path.
			switch (deType) {
				case Types.INTEGER:
				case Types.BIGINT:
				break;
				default:
				popContext = true;
			}

			try {
				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java long value.
	 */
	public void setLong(int parameterIndex, long x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			int deType = getParameterJDBCType(parameterIndex);
			// Only BIGINT skips the context for a long.
			switch (deType) {
				case Types.BIGINT:
					popContext = false;
				break;
				default:
					popContext = true;
			}
	
			try {
				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java float value.
	 */
	public void setFloat(int parameterIndex, float x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			// Don't put overhead of entering the context stack if
			// no funny business is going on. I.e. the Parameter Type
			// is compatible with the method type.
			int deType = getParameterJDBCType(parameterIndex);
			// FLOAT and DOUBLE take a float directly; other declared types take the context path.
			switch (deType) {
				case Types.FLOAT:
				case Types.DOUBLE:
				break;
				default:
				popContext = true;
			}

			try {
				StatementContext statementContext = null;
				if (popContext) {
                    setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java double value.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			int deType = getParameterJDBCType(parameterIndex);
			// Only DOUBLE skips the context for a double.
			switch (deType) {
				case Types.DOUBLE:
					popContext = false;
				break;
				default:
					popContext = true;
					break;
			}
	
			try {
				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a java.math.BigDecimal value.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		checkStatus();
		boolean popContext = false;
		synchronized(getConnectionSynchronization()) {
			// Don't put overhead of entering the context stack if
			// no funny business is going on. I.e. the Parameter Type
			// is compatible with the method type.
			int deType = getParameterJDBCType(parameterIndex);
			// DECIMAL and NUMERIC take a BigDecimal directly; other declared types take the
			// context path.
			switch (deType) {
				case Types.DECIMAL:
				case Types.NUMERIC:
				break;
				default:
				popContext = true;
			}
	
			try {
				StatementContext statementContext = null;
				if (popContext) {
					setupContextStack();
					statementContext = pushStatementContext();
				}
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				if (popContext) {
					popStatementContext(statementContext);
				}
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				if (popContext) 
					restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java String value.
	 */
	public void setString(int parameterIndex, String x) throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				getTypes(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter to a Java byte array value. A null array sets
	 * the parameter to SQL NULL.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		checkStatus();
		// A null array is stored as SQL NULL of the parameter's declared type.
		if (x == null) {
			setNull(parameterIndex,Types.NULL);
		} else {
			synchronized(getConnectionSynchronization()) {
				setupContextStack();
				try {
					getTypes(parameterIndex);
					StatementContext statementContext = pushStatementContext();
					ParameterValueSet pvs = getParms ();
					pvs.setParameterValue(parameterIndex-1, x);
					popStatementContext(statementContext);
				} catch (Throwable t) {
					throw handleException(t);
				} finally {
					restoreContextStack();
				}
			}
		}
	}

	/**
	 * Set a parameter to a java.sql.Date value.
	 */
	public void setDate(int parameterIndex, java.sql.Date x)
		throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				getTypes(parameterIndex);	
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}	
		
	}

	/**
	 * Set a parameter to a java.sql.Time value.
	 */
	public void setTime(int parameterIndex, Time x)
		throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				getTypes(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}
    
    
	/**
	 * Set a parameter to a java.sql.Timestamp value.
     */
	public void setTimestamp(int parameterIndex, Timestamp x)
		throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				getTypes(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				pvs.setParameterValue(parameterIndex-1, x);
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter from an ASCII stream. For a LONGVARCHAR parameter
	 * the stream is passed on (limited to length unless length is -1);
	 * otherwise length bytes are read into a String.
     */
	public void setAsciiStream(int parameterIndex, java.io.InputStream x,
                               int length) throws SQLException {
		checkStatus();
		if (x == null) {
			int jdbcType;
			synchronized(getConnectionSynchronization()) {
				jdbcType = getParameterJDBCType(parameterIndex);
			}

			// A null stream becomes SQL NULL of a character type so that setNull's type check
			// passes for VARCHAR and LONGVARCHAR parameters. Any other declared type, except an
			// untyped one, fails that check.
			if (jdbcType == Types.VARCHAR)
				setNull(parameterIndex,Types.VARCHAR);
			else
				setNull(parameterIndex,Types.LONGVARCHAR);
            return;
		}
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				int jdbcType = getParameterJDBCType(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
	
				if (jdbcType == Types.LONGVARCHAR) {
					TypedStream tStream = null;
					// A length of -1 passes the stream on without a limit; any other length caps
					// how many bytes the parameter will take.
					if (length != -1) {
						LimitedInputStream limitStream = 
							new LimitedInputStream(x);
						limitStream.setLimit(length);
						x = limitStream;
					}
					tStream = new TypedStream(
						x,JdbcConstants.ASCII_STREAM_TYPE); 
					pvs.setParameterValue(parameterIndex-1, tStream);
				} else {
					// Read the whole value into a String
					String xStr = null;
					{
						// Exactly length bytes are read. A stream that ends sooner is reported as
						// a premature end of stream rather than as a short value.
						byte[] b = new byte[length];
						try {
							StreamUtil.readFully(x,b,0,length);
						} catch (java.io.EOFException eof) { //throw SQLException
							throw SqlErrors.prematureEndOfStream(length);
						} catch (java.io.IOException ioe) { // Throw sqlException
							throw SqlErrors.ioError(ioe);
						}
						// Each byte becomes one character whose high byte is 0, so byte 0x41
						// becomes 'A'.
						xStr = new String(b,0,0,length);
					}
	
					pvs.setParameterValue(parameterIndex-1, xStr);
				}
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	public void setUnicodeStream(int parameterIndex, java.io.InputStream x,
								 int length)
		throws SQLException
	{
		checkStatus();
		// A Unicode stream is handled as a character stream with no reader.
		setCharacterStream(parameterIndex,x,null,length);
	}


	/**
	 * Set a parameter from a Unicode stream or a reader. For a LONGVARCHAR
	 * parameter the stream or reader is passed on (limited to length unless
	 * length is -1); otherwise length bytes of the stream are read as
	 * two-byte characters, or length characters of the reader, into a String.
	 */
	public void setCharacterStream(int parameterIndex,
			java.io.InputStream x, Reader reader, int length)
		throws SQLException
	{
		checkStatus();
		if (x == null && reader == null) {
			int jdbcType;
			synchronized(getConnectionSynchronization()) {
				jdbcType = getParameterJDBCType(parameterIndex);
			}
			if (jdbcType == Types.VARCHAR)
				setNull(parameterIndex,Types.VARCHAR);
			else
				setNull(parameterIndex,Types.LONGVARCHAR);

			return; // nothing left to do
		}

		// When both a stream and a reader are given, the stream is used.
		boolean isStream = x != null ;  
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				int jdbcType = getParameterJDBCType(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
	
				if (jdbcType == Types.LONGVARCHAR) {
					TypedStream tStream = null;
					// As with ASCII streams, -1 means no limit. The same stream type tag is used
					// whether a byte stream or a reader is wrapped.
					if (length != -1) {
						if (isStream) {
							LimitedInputStream limitStream = 
									new LimitedInputStream(x);
							limitStream.setLimit(length);
							tStream = new TypedStream(limitStream,
								JdbcConstants.UNICODE_STREAM_TYPE); 
						} else {
							LimitedCharStream limitStream = 
									new LimitedCharStream(reader);
							limitStream.setLimit(length);
							tStream = new TypedStream(limitStream,
								JdbcConstants.UNICODE_STREAM_TYPE); 
						}
					} else {
						if (isStream) {
							LimitedInputStream limitStream = 
									new LimitedInputStream(x);
							tStream = new TypedStream(limitStream,
								JdbcConstants.UNICODE_STREAM_TYPE); 
						} else {
							LimitedCharStream limitStream = 
									new LimitedCharStream(reader);
							tStream = new TypedStream(limitStream,
								JdbcConstants.UNICODE_STREAM_TYPE); 
						}
					}
					pvs.setParameterValue(parameterIndex-1, tStream);
				} else if (!isStream) {
					// A reader's length counts characters; a reader that ends sooner is a
					// premature end of stream.
					char[] rc = new char[length];
					for (int n = 0, r; n < length; n += r)
						if ((r = reader.read(rc, n, length - n)) < 0)
							throw SqlErrors.prematureEndOfStream(length);
					pvs.setParameterValue(parameterIndex-1, new String(rc));
				} else {
					// Read the whole value into a String
					String xStr = null;
					{
						DataInputStream di = new DataInputStream (x);
	
						// length counts bytes and each character takes two, so 10 bytes give 5
						// characters. Odd lengths are rejected before anything is read.
						int d2length = length/2;
						if (length % 2 != 0)
							throw SqlErrors.oddUnicodeLength(length);
						char[] xc = new char[d2length];
						for (int i = 0; i < d2length; i++) {
						   try {
								// readChar reads two bytes, high byte first, and fails with an
								// IOException if the stream ends before d2length characters have
								// been read.
								xc[i] = di.readChar();
							} catch (java.io.IOException ioe) { //throw SQLException
								throw SqlErrors.ioError(ioe);
							}	
						}
						xStr = new String(xc);
					}
					pvs.setParameterValue(parameterIndex-1, xStr);
				}
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	/**
	 * Set a parameter from a binary stream.
	 */

	public void setBinaryStream(int parameterIndex, java.io.InputStream x,
								int length)
		throws SQLException
	{

		checkStatus();
		if (x == null) {
			int jdbcType;
			synchronized(getConnectionSynchronization()) {
				jdbcType = getParameterJDBCType(parameterIndex);
			}

			// A null stream becomes SQL NULL of a binary type for the same reason. VARBINARY
			// parameters keep their own type and anything else is tried as LONGVARBINARY.
			if (jdbcType == Types.VARBINARY)
				setNull(parameterIndex,Types.VARBINARY);
			else
				setNull(parameterIndex,Types.LONGVARBINARY);
            return;
		}
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				int jdbcType = getParameterJDBCType(parameterIndex);
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
	
				try {
					// The conversion of the stream depends on the declared type. A stream shorter
					// than length is reported as a premature end of stream.
					pvs.setParameterValue(parameterIndex-1,
						JdbcConstants.setBinaryStream (jdbcType,x,length));
	
				} catch (java.io.EOFException eof) { //throw SQLException
					throw SqlErrors.prematureEndOfStream(length);
				} catch (java.io.IOException ioe) { // Throw sqlException
					throw SqlErrors.ioError(ioe);
				}
	
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	public void setNull(int paramIndex, int sqlType, String typeName)
										throws SQLException {
		throw SqlErrors.notImplemented("setNull");
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
		throws SQLException {
		setCharacterStream(parameterIndex, null, reader, length);
	}

	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
		throw SqlErrors.notImplemented("getParameterMetaData");
	}

	public void setRef(int parameterIndex, java.sql.Ref x) throws SQLException {
		throw SqlErrors.notImplemented("setRef");
	}

	public void setBlob(int parameterIndex, java.sql.Blob x) throws SQLException {
		throw SqlErrors.notImplemented("setBlob");
	}

	public void setClob(int parameterIndex, java.sql.Clob x) throws SQLException {
		throw SqlErrors.notImplemented("setClob");
	}

	public void setArray(int parameterIndex, java.sql.Array x) throws SQLException {
		throw SqlErrors.notImplemented("setArray");
	}

	public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) throws SQLException {
		throw SqlErrors.notImplemented("setDate");
	}

	public void setTime(int parameterIndex, Time x, java.util.Calendar cal) throws SQLException {
		throw SqlErrors.notImplemented("setTime");
	}

	public void setTimestamp(int parameterIndex, Timestamp x, java.util.Calendar cal) throws SQLException {
		throw SqlErrors.notImplemented("setTimestamp");
	}

	public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
		throw SqlErrors.notImplemented("setURL");
	}

	public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException {
		throw SqlErrors.notImplemented("setRowId");
	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		throw SqlErrors.notImplemented("setNString");
	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		throw SqlErrors.notImplemented("setNCharacterStream");
	}

	public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException {
		throw SqlErrors.notImplemented("setNClob");
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw SqlErrors.notImplemented("setClob");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw SqlErrors.notImplemented("setBlob");
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw SqlErrors.notImplemented("setNClob");
	}

	public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException {
		throw SqlErrors.notImplemented("setSQLXML");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw SqlErrors.notImplemented("setAsciiStream");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw SqlErrors.notImplemented("setBinaryStream");
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		throw SqlErrors.notImplemented("setCharacterStream");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		throw SqlErrors.notImplemented("setAsciiStream");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		throw SqlErrors.notImplemented("setBinaryStream");
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		throw SqlErrors.notImplemented("setCharacterStream");
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		throw SqlErrors.notImplemented("setNCharacterStream");
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		throw SqlErrors.notImplemented("setClob");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw SqlErrors.notImplemented("setBlob");
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		throw SqlErrors.notImplemented("setNClob");
	}

	/**
	 * Add the current set of parameters to the batch.
	 */
	public void addBatch() throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				// A clone is stored because clearParameters resets the live set next; storing the
				// live object would leave only cleared values in the batch.
				batchParameters.addElement(pvs.getClone());
				clearParameters();
				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	public void clearBatch() throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			// Clearing the batch also drops the counts from the last executeBatch.
			returnUpdateCountForBatch = null;
			batchParameters.removeAllElements();
        }
	}


	/**
	 * Submit the batch of parameter sets to the database for execution.
	 * @return an array of update counts containing one element for each
	 * parameter set in the batch, in the order they were added.
	 */
	public int[] executeBatch() throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			int count = 0;
			setupContextStack();
			try {
				ParameterValueSet pvs = getParms ();

				// Callable statements with output parameters cannot be batched.
				if (this instanceof LocalCallableStatement  && pvs != null && pvs.hasOutputParameter()) {
					// OUTPUT parameters are not allowed in a batch.
					throw SqlErrors.outputParamsNotAllowed();
				}


				// An open result set is closed before the batch runs so the repeated executions do
				// not leave it open.
				if (results != null) {
					results.close();
					results = null;
				}

				// Sized to the queue so the counts line up with the sets in the order addBatch
				// stored them.
				returnUpdateCountForBatch= new int[batchParameters.size()];

				for (count = 0; count < batchParameters.size(); count++) {

					// set parameter values to those in the batch
					ParameterValueSet batchParms =
						(ParameterValueSet) batchParameters.elementAt(count);
					// Each queued set is replayed through setObject, so the current parameters are
					// overwritten with the cloned values one by one before each execution.
					for (int index = 0; index < numberOfParameters; index++) {
						setObject(index+1, 
							((ParameterValue) batchParms.getParameter(index)).getObject());
					}
					// Any set that produces a result set stops the whole batch, because a batch
					// can only report update counts.
					if (execute(false,true))
						// batch doesn't support returning result sets!
						throw SqlErrors.resultSetReturnNotAllowed();
					returnUpdateCountForBatch[count] = getUpdateCount();
				}
				// The queue is emptied after all sets ran, so a second executeBatch without new
				// addBatch calls returns an empty array.
				batchParameters.removeAllElements();
			} catch (SQLException e) {
				SQLException sqle = e;
				// Only the sets that ran before the failure have counts. If the third set fails,
				// count is 2 and the exception reports the first two counts.
				int[] iArray = new int[count];
				for (int i = 0; i < count; i++) {
					iArray[i] = returnUpdateCountForBatch[i];
				}
				// The batch is emptied on failure as well as on success, so a retry needs the sets
				// added again.
				batchParameters.removeAllElements();
				e = null;
				try {
                    // BatchUpdateException is created through reflection.
                    Class c = Class.forName("java.sql.BatchUpdateException");
                    
                    // Look for the constructor that takes a String,
                    // a String, an int and an int array.
                    Class pClss[] = new Class [4];
                    
                    // Get the constructors.
                    Constructor[] con = c.getConstructors();
                    
                    // Loop through them and compare the parameter counts
                    // and types.
                    for(int i = 0; i < con.length; i++)
                        {
                        Class[] parameterTypes = con[i].getParameterTypes();
                        // Picks the public four-argument constructor whose third parameter is int,
                        // which matches (String reason, String SQLState, int vendorCode, int[]
                        // updateCounts); getConstructor then looks it up by those exact parameter
                        // types.
                        if( parameterTypes.length == 4 && parameterTypes[2] == Integer.TYPE )
                            pClss = parameterTypes;
                        }
                    
                    Constructor constructor = c.getConstructor(pClss);
                    
                    // The arguments follow that constructor's order: message, SQLState, vendor
                    // code, then the counts of the parameter sets that did succeed.
                    Object obj[] = new Object[4];
                    obj[0] = sqle.getMessage();
                    obj[1] = sqle.getSQLState();
                    obj[2] = new Integer(sqle.getErrorCode());
                    obj[3] = iArray;
                    e = (SQLException) constructor.newInstance(obj);
				} catch (Throwable t) {
					throw handleException(t);
				}
				SQLException e2 = e;
				// The batch exception is the one thrown; the original exception and its chain are
				// attached behind it with setNextException, so the caller can still reach the
				// underlying cause. setNextException appends at the end of the chain, so the
				// original brings its own chain and the loop stops once that is linked; linking
				// it again would close the chain into a loop.
				do {
					e2.setNextException(sqle);

					e2 = e2.getNextException();
					sqle = sqle.getNextException();
				} while (sqle != null && e2.getNextException() != sqle);
				throw handleException(e);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}

			// One count per set, in the order the sets were added.
			return returnUpdateCountForBatch;
        }
	}

	/**
	 * Clear the parameter values of the current PreparedStatement.
	 */
	public void clearParameters() throws SQLException { 
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			try {
                // Get the parameter value set for the activation
                // without any context stack overhead.
                if (activation != null) {
		            ParameterValueSet pvs = activation.getParameterValueSet();
		            if (pvs != null)
		                pvs.clearParameters();
                }
			} catch (Throwable t) {
				handleException(t);
			}
		}
	}

	/**
	 * Return a description of the result columns in the preparedStatement after
	 * it is prepared.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			// The metadata is built once and cached for the statement's lifetime.
			if (rMetaData == null) {
				setupContextStack();
				try {
					ResultDescription resultDescription =
						preparedStatement.getResultDescription();
					rMetaData = newLocalResultSetMetaData(getLocalConnection(),
							resultDescription);
                    } finally {
					restoreContextStack();
				}
            }
			return rMetaData;
        }
	}


	public void setObject(int parameterIndex, Object x, 
		int targetJDBCType, int scale)
		throws SQLException
	{
		checkStatus();
		boolean isConverted=false;

		if (x == null)
		{
			// A null value becomes SQL NULL of the target type, which setNull then checks against
			// the declared type.
			this.setNull(parameterIndex,targetJDBCType);
			isConverted = true;
		}
		else if (targetJDBCType == Types.OTHER)
		{
			// special case: setObject(int pi, Object x, Types.OTHER) has
			// the same behavior as setObject(int pi, Object x)
			setObject(parameterIndex,x);
			isConverted=true;
		}
		else if (x instanceof String)
		{
			this.setString(parameterIndex, (String)x);
			isConverted=true;
		}
		else if (x instanceof Integer)
		{
			// Each Java type is only accepted for the target types its compatibility check lists.
			// An Integer aimed at DATE, for example, falls through to the invalid conversion error
			// below.
			if (isNumericCompatible(targetJDBCType))
			{
				this.setInt(parameterIndex, ((Integer)x).intValue());
				isConverted=true;
			}
		}
		else if (x instanceof Boolean)
		{
			// Boolean shares the numeric target list, so BIT and the character types both accept
			// it.
			if (isNumericCompatible(targetJDBCType))
			{
				this.setBoolean(parameterIndex, ((Boolean)x).booleanValue());
				isConverted=true;
			}
		}
		else if (x instanceof java.math.BigDecimal)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setBigDecimal(parameterIndex, (java.math.BigDecimal)x);
				isConverted=true;
			}
		}
		else if (x instanceof Long)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setLong(parameterIndex, ((Long)x).longValue());
				isConverted=true;
			}
		}
		else if (x instanceof Double)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setDouble(parameterIndex, ((Double)x).doubleValue());
				isConverted=true;
			}
		}
		else if (x instanceof Float)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setFloat(parameterIndex, ((Float)x).floatValue());
				isConverted=true;
			}
		}
		else if (x instanceof Short)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setShort(parameterIndex, ((Short)x).shortValue());
				isConverted=true;
			}
		}
		else if (x instanceof Byte)
		{
			if (isNumericCompatible(targetJDBCType))
			{
				this.setByte(parameterIndex, ((Byte)x).byteValue());
				isConverted=true;
			}
		}
		else if (x instanceof java.sql.Date)
		{
			if (isDateCompatible(targetJDBCType))
			{
				this.setDate(parameterIndex, (java.sql.Date) x);
				isConverted=true;
			}
		}
		else if (x instanceof java.sql.Time)
		{
			if (isTimeCompatible(targetJDBCType))
			{
				this.setTime(parameterIndex, (java.sql.Time) x);
				isConverted=true;
			}
		}
		else if (x instanceof java.sql.Timestamp)
		{
			if (isTimestampCompatible(targetJDBCType))
			{
				this.setTimestamp(parameterIndex, (java.sql.Timestamp) x);
				isConverted=true;
			}
		}
		else if (x instanceof byte[])
		{
			if (isBinaryCompatible(targetJDBCType))
			{
				this.setBytes(parameterIndex, (byte[]) x);
				isConverted=true;
			}
		}

		if (!isConverted)
			// No legal conversion
			throw SqlErrors.invalidConversion(targetJDBCType);

		// scale is only relevant for Decimal and Numeric types

		if ((targetJDBCType == Types.DECIMAL) ||
			(targetJDBCType == Types.NUMERIC))
		{
			// Scale is only applied to DECIMAL and NUMERIC targets, and only after the value has
			// been stored, because applyScale rewrites the stored value.
			if (scale != unsetScale)
				// only set the scale if it in fact set
				applyScale(parameterIndex, scale);
        }

	}

	public void setObject(int parameterIndex, Object x, int targetJDBCType)
		throws SQLException
	{
		checkStatus();
		this.setObject(parameterIndex, x , targetJDBCType, unsetScale);
    }


	public void setObject(int parameterIndex, Object x)
		throws SQLException
	{
		StatementContext statementContext = null;
		checkStatus();
		synchronized(getConnectionSynchronization()) {
			setupContextStack();
			try {
				statementContext = pushStatementContext();
				getParameterJDBCType(parameterIndex);
				ParameterValueSet pvs = getParms();
				// The value is handed over as it is and the parameter set converts it. The
				// preceding type lookup only validates the index.
				pvs.setParameterValue(parameterIndex-1,x);

				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
            }
        }


	public boolean execute() throws SQLException
	{
        // Accepts either a result set or an update count.
        return execute(false, false);
	}

    boolean execute(boolean acceptResults, boolean acceptCount) throws SQLException
	{
        return executeStatement(activation, acceptResults, acceptCount);
	}


	//
	// Internally used methods for setting scalar parameters
	//

	/**
	 * Return the parameter value set of the activation.
	 */
	protected ParameterValueSet getParms() {
        // Requires the activation set in the constructor.
        return activation.getParameterValueSet();
	}

    /**
     * Check whether this target type is numerically compatible with a type id used by a preparedStatement
     */
    private boolean isNumericCompatible(int targetJDBCType)
    {
        boolean returnVal = false;
        switch (targetJDBCType)
		{
		case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
		case Types.NUMERIC: case Types.DECIMAL:
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: 
			returnVal = true;
			break;
		}

        return returnVal;
    }

    /**
     * Check whether this target type is date compatible with a type id used by a preparedStatement
     */
    private boolean isDateCompatible(int targetJDBCType)
    {
        boolean returnVal = false;
        switch (targetJDBCType)
		{
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: 
		case Types.DATE: 
		case Types.TIMESTAMP:
			returnVal = true;
			break;
		}

        return returnVal;
    }

    /**
     * Check whether this target type is time compatible with a type id used by a preparedStatement
     */
    private boolean isTimeCompatible(int targetJDBCType)
    {
        boolean returnVal = false;
        switch (targetJDBCType)
		{
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: 
		case Types.TIME:
			returnVal = true;
			break;
		}

        return returnVal;
    }

    /**
     * Check whether this target type is timestamp compatible with a type id used by a preparedStatement
     */
    private boolean isTimestampCompatible(int targetJDBCType)
    {
        boolean returnVal = false;
        switch (targetJDBCType)
		{
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: 
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			returnVal = true;
			break;
		}

        return returnVal;
    }

    /**
     * Check whether this target type is binary compatible with a type id used by a preparedStatement
     */
    private boolean isBinaryCompatible(int targetJDBCType)
    {
        boolean returnVal = false;
        switch (targetJDBCType)
		{
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			returnVal = true;
			break;
		}

        return returnVal;
    }

    protected StatementContext pushStatementContext()
		throws EngineException
	{
		return
			getLocalConnection().getLanguageConnection().pushStatementContext(true, null);
	}

    protected void popStatementContext(StatementContext statementContext)
		throws EngineException
	{
		getLocalConnection().getLanguageConnection().popStatementContext(statementContext,null);
	}

	protected DataTypeDescriptor[] getTypes(int parameterIndex)
		throws SQLException
	{
		DataTypeDescriptor[] types = preparedStatement.getParameterTypes();

		if (types == null) 
		{
			throw SqlErrors.noParameterTypes();
		}

		// Parameter indexes are 1-based, as in JDBC. Callers subtract 1 to reach the 0-based
		// parameter set.
		if(parameterIndex < 1 || parameterIndex > types.length)
		{
			throw SqlErrors.parameterIndexOutOfRange(parameterIndex, types.length);
        }
		return types;
	}

	protected int getParameterJDBCType(int parameterIndex) throws SQLException {

		DataTypeDescriptor[] types = getTypes(parameterIndex);

		// Handle a parameter of type NULL.
		if (types[parameterIndex-1] == null) {
			// A parameter with no type descriptor reports OTHER, which lets setNull and the stream
			// setters accept it with any type.
			return Types.OTHER;
		}

		return types[parameterIndex-1].getTypeId().getJDBCTypeId();
	}

	private void applyScale(int parameterIndex, int scale)
		throws SQLException {
		// Negative scales are rejected before any context is entered.
		if (scale < 0) {
			throw SqlErrors.invalidScale(scale);
		}

		synchronized(getConnectionSynchronization()) {
			getTypes(parameterIndex);
			setupContextStack();
			try {
				StatementContext statementContext = pushStatementContext();
				ParameterValueSet pvs = getParms ();
				// Set the scale for the parameter.
				pvs.setParameterValue(parameterIndex-1,
                                      ((ScalarValue) ((WidthAdjustable) pvs.getParameter(parameterIndex-1)).setWidth(-1, scale, false)).getObject());

				popStatementContext(statementContext);
			} catch (Throwable t) {
				throw handleException(t);
			} finally {
				restoreContextStack();
			}
		}
	}

	protected LocalResultSetMetaData newLocalResultSetMetaData(LocalConnection conn,
		ResultDescription resultDescription
		)
	{
		return new LocalResultSetMetaData(conn,resultDescription, null);
	}

}
