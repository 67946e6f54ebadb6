/* Stand-in for the widget framework's configuration context: a name and a principal. */
package com.hybris.cockpitng.core.config.impl;

import com.hybris.cockpitng.core.config.ConfigContext;


public class DefaultConfigContext implements ConfigContext
{
	private final String name;
	private String principal;

	public DefaultConfigContext(final String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getPrincipal()
	{
		return principal;
	}

	public void setPrincipal(final String principal)
	{
		this.principal = principal;
	}
}
