package c8e.conglomerate;

import c8e.access.TransactionContext;

/**
 * The transaction as the conglomerate layer sees it.
 */
public interface TransactionView extends TransactionContext {
}
