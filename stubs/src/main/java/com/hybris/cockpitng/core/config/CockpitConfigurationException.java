/* Stand-in for the widget framework's configuration failure. */
package com.hybris.cockpitng.core.config;

public class CockpitConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CockpitConfigurationException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
