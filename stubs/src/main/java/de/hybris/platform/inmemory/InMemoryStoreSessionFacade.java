/* Stand-in for the commerce platform's store session facade: the languages of the current site's store (all
 * languages without a current site) and the current site's default language. */
package de.hybris.platform.inmemory;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.commercefacades.storesession.StoreSessionFacade;
import de.hybris.platform.commercefacades.storesession.data.LanguageData;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.store.BaseStoreModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InMemoryStoreSessionFacade implements StoreSessionFacade
{
	private final SampleData sampleData;

	public InMemoryStoreSessionFacade(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public Collection<LanguageData> getAllLanguages()
	{
		final BaseStoreModel store = sampleData.getCurrentStore();
		final Collection<LanguageModel> languages = store == null ? sampleData.getLanguages() : store.getLanguages();
		final List<LanguageData> result = new ArrayList<>();
		for (final LanguageModel language : languages)
		{
			result.add(convert(language));
		}
		return result;
	}

	@Override
	public LanguageData getDefaultLanguage()
	{
		final BaseSiteModel site = sampleData.getCurrentSite();
		if (site != null && site.getDefaultLanguage() != null)
		{
			return convert(site.getDefaultLanguage());
		}
		final BaseStoreModel store = sampleData.getCurrentStore();
		if (store != null && store.getDefaultLanguage() != null)
		{
			return convert(store.getDefaultLanguage());
		}
		return convert(sampleData.getLanguages().iterator().next());
	}

	private LanguageData convert(final LanguageModel language)
	{
		final LanguageData data = new LanguageData();
		data.setIsocode(language.getIsocode());
		data.setName(language.getName());
		return data;
	}
}
