/* Stand-in for the commerce platform's store session facade: the languages and the default language */
package de.hybris.platform.commercefacades.storesession;

import de.hybris.platform.commercefacades.storesession.data.LanguageData;

import java.util.Collection;

public interface StoreSessionFacade
{
	Collection<LanguageData> getAllLanguages();

	LanguageData getDefaultLanguage();
}
