package c8e.format;

import c8e.error.EngineException;
import java.util.Properties;
import store.conglomdir.ConglomerateFactory;

/**
 * A stored format that is created or booted from its properties.
 */
public interface BootableFormat {
	void boot(boolean create, Properties p, ConglomerateFactory conglomFactory)
		throws EngineException;

	int getTypeFormatId();
}
