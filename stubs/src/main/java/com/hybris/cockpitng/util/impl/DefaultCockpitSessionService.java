/* Stand-in for the widget framework's session service: the attributes of the current ZK session. */
package com.hybris.cockpitng.util.impl;

import com.hybris.cockpitng.util.CockpitSessionService;

import org.zkoss.zk.ui.Sessions;


public class DefaultCockpitSessionService implements CockpitSessionService
{
	@Override
	public Object getAttribute(final String name)
	{
		return Sessions.getCurrent().getAttribute(name);
	}

	@Override
	public void setAttribute(final String name, final Object value)
	{
		Sessions.getCurrent().setAttribute(name, value);
	}
}
