/* Stand-in for the commerce platform's i18n service: a language by iso code */
package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.core.model.c2l.LanguageModel;

public interface CommonI18NService
{
	LanguageModel getLanguage(String isocode);
}
