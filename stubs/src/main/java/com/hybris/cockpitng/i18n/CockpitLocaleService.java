/* Stand-in for the widget framework's locale service: the user's current locale. */
package com.hybris.cockpitng.i18n;

import java.util.Locale;


public interface CockpitLocaleService
{
	Locale getCurrentLocale();
}
