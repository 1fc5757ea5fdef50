package c8e.error;

/**
 * The engine's checked exception: a message id and its arguments. The SQLState is the first five
 * characters of the message id.
 */
public class EngineException extends Exception {
	private final String messageId;

	protected EngineException(String messageId, Object[] arguments) {
		super(messageId + (arguments.length == 0 ? "" : " " + java.util.Arrays.toString(arguments)));
		this.messageId = messageId;
	}

	public static EngineException newException(String messageId, Object a, Object b) {
		return new EngineException(messageId, new Object[] {a, b});
	}

	public String getMessageId() {
		return messageId;
	}

	public String getSQLState() {
		return messageId.length() < 5 ? messageId : messageId.substring(0, 5);
	}
}
