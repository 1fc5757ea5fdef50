package c8e.module;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Starts the system modules: the implementation of a named type is looked up among the services
 * that META-INF/services registers, and started once.
 */
public class ModuleLoader {
	private static final Map<String, Object> started = new HashMap<>();

	public static synchronized Object startSystemModule(String typeName) {
		return started.computeIfAbsent(typeName, name -> {
			try {
				return ServiceLoader.load(Class.forName(name)).findFirst().orElseThrow();
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(name, e);
			}
		});
	}
}
