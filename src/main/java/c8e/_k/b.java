package c8e._k;

/**
 * The location of a row in a conglomerate.
 */
public interface b {
}
