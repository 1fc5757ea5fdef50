package c8e.conglomerate;

/**
 * A conglomerate: rows kept in one container.
 */
public interface Conglomerate {
	long getContainerid();
}
