package c8e.q;

/**
 * A tuple descriptor built from a catalog row.
 */
public class u {
}
