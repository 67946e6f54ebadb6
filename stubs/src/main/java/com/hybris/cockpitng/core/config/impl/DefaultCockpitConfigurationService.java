/*
 * Stand-in for the widget framework's configuration store: each JAXB element is marshalled to XML and kept in memory
 * per (context name, principal); loading unmarshals it again.
 */
package com.hybris.cockpitng.core.config.impl;

import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.core.config.ConfigContext;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;


public class DefaultCockpitConfigurationService implements CockpitConfigurationService
{
	private final Map<List<String>, String> store = new ConcurrentHashMap<>();

	@Override
	public <T> T loadConfiguration(final ConfigContext context, final Class<T> configurationType)
			throws CockpitConfigurationException
	{
		final String xml = store.get(key(context));
		if (xml == null)
		{
			return null;
		}
		try
		{
			return configurationType.cast(JAXBContext.newInstance(configurationType).createUnmarshaller()
					.unmarshal(new StringReader(xml)));
		}
		catch (final JAXBException e)
		{
			throw new CockpitConfigurationException("Cannot read configuration " + context.getName(), e);
		}
	}

	@Override
	public <T> void storeConfiguration(final ConfigContext context, final T configuration)
			throws CockpitConfigurationException
	{
		final StringWriter xml = new StringWriter();
		try
		{
			JAXBContext.newInstance(configuration.getClass()).createMarshaller().marshal(configuration, xml);
		}
		catch (final JAXBException e)
		{
			throw new CockpitConfigurationException("Cannot write configuration " + context.getName(), e);
		}
		store.put(key(context), xml.toString());
	}

	protected List<String> key(final ConfigContext context)
	{
		return Arrays.asList(context.getName(), context.getPrincipal());
	}
}
