package c8e.context;

/**
 * The context of one statement call, kept on the language connection's stack while the call runs.
 */
public class StatementContext {
}
