/*
 * Adapts the storefront session facade's language data into LanguageInternalData wrappers for the
 * site selector. Both public methods delegate to the facade and pass its result through one of two
 * convertToInternalData overloads.
 */
package de.hybris.commercesearchbackoffice.services.impl;

import de.hybris.commercesearchbackoffice.services.LanguageService;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.LanguageInternalData;
import de.hybris.platform.commercefacades.storesession.StoreSessionFacade;
import de.hybris.platform.commercefacades.storesession.data.LanguageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

public class DefaultLanguageService implements LanguageService {

	private StoreSessionFacade storeSessionFacade;

	@Override
	public Collection<LanguageInternalData> getAvailableLanguages() {
		return convertToInternalData(storeSessionFacade.getAllLanguages());
	}

	@Override
	public LanguageInternalData getDefaultLanguage() {
		return convertToInternalData(storeSessionFacade.getDefaultLanguage());
	}

	@Required
	public void setStoreSessionFacade(final StoreSessionFacade storeSessionFacade) {
		this.storeSessionFacade = storeSessionFacade;
	}

	protected LanguageInternalData convertToInternalData(final LanguageData languageData) {
		return new LanguageInternalData(languageData);
	}

	/**
	 * Keeps the facade's order, building one wrapper per entry through the single-item overload,
	 * and returns an empty list for empty input. Overriding the single-item overload therefore
	 * changes both paths.
	 */
	protected Collection<LanguageInternalData> convertToInternalData(final Collection<LanguageData> allLanguages) {
		final List<LanguageInternalData> resultList = new ArrayList<>();
		for (final LanguageData ld : allLanguages) {
			resultList.add(convertToInternalData(ld));
		}
		return resultList;
	}
}
