/* Stand-in for the widget framework's application event: the project only constructs it (name, data, source);
 * nothing in this project publishes or reads one. */
package com.hybris.cockpitng.core.events.impl;

public class DefaultCockpitEvent
{
	/**
	 * Unlike the framework's event, which keeps name, data and source for its getters, this stub
	 * drops all three.
	 */
	public DefaultCockpitEvent(final String name, final Object data, final Object source)
	{
		// nothing reads the event's parts
	}
}
