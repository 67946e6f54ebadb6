/* Stand-in for the widget framework's configuration store: JAXB configuration elements kept per context. */
package com.hybris.cockpitng.core.config;

public interface CockpitConfigurationService
{
	/**
	 * The configuration stored for the context, or null when there is none.
	 */
	<T> T loadConfiguration(ConfigContext context, Class<T> configurationType) throws CockpitConfigurationException;

	<T> void storeConfiguration(ConfigContext context, T configuration) throws CockpitConfigurationException;
}
