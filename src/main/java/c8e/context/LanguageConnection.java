package c8e.context;

import c8e.sql.LanguageConnectionFactory;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The language side of a connection: compiles statements through its factory and keeps the
 * stack of statement contexts.
 */
public class LanguageConnection {
	private final LanguageConnectionFactory factory;
	private final List<StatementContext> statementContexts = new ArrayList<>();

	public LanguageConnection(String databaseName) throws SQLException {
		factory = new LanguageConnectionFactory(databaseName);
	}

	public LanguageConnectionFactory getLanguageConnectionFactory() {
		return factory;
	}

	public StatementContext pushStatementContext(boolean isAtomic, String stmtText) {
		StatementContext context = new StatementContext();
		statementContexts.add(context);
		return context;
	}

	public void popStatementContext(StatementContext context, Throwable error) {
		statementContexts.remove(context);
	}

	public int getStatementDepth() {
		return statementContexts.size();
	}

	/**
	 * Drops the contexts pushed above depth.
	 */
	public void popStatementContexts(int depth) {
		statementContexts.subList(depth, statementContexts.size()).clear();
	}
}
