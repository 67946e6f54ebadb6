/* Stand-in for the widget framework's argument checks. */
package com.hybris.cockpitng.core.util;

public final class Validate
{
	private Validate()
	{
	}

	/**
	 * Throws IllegalArgumentException with the message when any of the objects is null.
	 */
	public static void notNull(final String message, final Object... objects)
	{
		for (final Object object : objects)
		{
			if (object == null)
			{
				throw new IllegalArgumentException(message);
			}
		}
	}
}
