/* Stand-in for the widget framework's widget settings map: settings come as Strings from a definition file or as other values put by code. */
package com.hybris.cockpitng.core.util.impl;

import java.util.HashMap;


public class TypedSettingsMap extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	/**
	 * The setting as an int: a number is converted, a String parsed; 0 when it is not set.
	 */
	public int getInt(final String key)
	{
		final Object value = get(key);
		if (value == null)
		{
			return 0;
		}
		if (value instanceof Number)
		{
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}

	public String getString(final String key)
	{
		final Object value = get(key);
		return value == null ? null : value.toString();
	}
}
