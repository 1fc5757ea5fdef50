package c8e.c_;

import c8e.error.EngineException;

/**
 * The engine's exception as the catalog code names it.
 */
public class b extends EngineException {
	private b(String messageId) {
		super(messageId, new Object[0]);
	}

	public static b newException(String messageId) {
		return new b(messageId);
	}
}
