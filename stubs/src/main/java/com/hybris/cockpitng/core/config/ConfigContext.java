/* Stand-in for the widget framework's configuration context: which configuration (its name) for whom (the principal). */
package com.hybris.cockpitng.core.config;

public interface ConfigContext
{
	String getName();

	String getPrincipal();
}
