/* Stand-in for the widget framework's locale service: ZK's current locale (the request's, unless the session sets one). */
package com.hybris.cockpitng.i18n.impl;

import com.hybris.cockpitng.i18n.CockpitLocaleService;

import java.util.Locale;

import org.zkoss.util.Locales;


public class DefaultCockpitLocaleService implements CockpitLocaleService
{
	@Override
	public Locale getCurrentLocale()
	{
		return Locales.getCurrent();
	}
}
