/*
 * Supplies the languages a user can pick from and the one to preselect, as LanguageInternalData.
 */
package de.hybris.commercesearchbackoffice.services;

import de.hybris.commercesearchbackoffice.widgets.siteselector.data.LanguageInternalData;

import java.util.Collection;

public interface LanguageService {

	Collection<LanguageInternalData> getAvailableLanguages();

	LanguageInternalData getDefaultLanguage();

}
