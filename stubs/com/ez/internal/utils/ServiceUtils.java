package com.ez.internal.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hosting client's service registry: a map from service type to the service
 * that the host registered.
 */
public class ServiceUtils {
	private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

	/**
	 * @param type the service type
	 * @return the registered service, or null when none is
	 */
	public static <T> T getService(Class<T> type) {
		return type.cast(SERVICES.get(type));
	}

	/**
	 * Registers a service, in place of any registered before it for the same type.
	 *
	 * @param type the service type
	 * @param service the service
	 */
	public static <T> void registerService(Class<T> type, T service) {
		SERVICES.put(type, service);
	}
}
