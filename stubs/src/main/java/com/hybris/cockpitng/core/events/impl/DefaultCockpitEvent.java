/* Stand-in for the widget framework's application event: a name, its data and its source. */
package com.hybris.cockpitng.core.events.impl;

public class DefaultCockpitEvent
{
	private final String name;
	private final Object data;
	private final Object source;

	public DefaultCockpitEvent(final String name, final Object data, final Object source)
	{
		this.name = name;
		this.data = data;
		this.source = source;
	}

	public String getName()
	{
		return name;
	}

	public Object getData()
	{
		return data;
	}

	public Object getSource()
	{
		return source;
	}
}
