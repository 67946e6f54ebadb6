/* Stand-in for the commerce platform's i18n service: a language of the sample data by iso code. A code the data
 * does not have (a browser locale such as "fr") gives null, so the services fall back to the site's language. */
package de.hybris.platform.inmemory;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

public class InMemoryCommonI18NService implements CommonI18NService
{
	private final SampleData sampleData;

	public InMemoryCommonI18NService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public LanguageModel getLanguage(final String isocode)
	{
		return sampleData.getLanguage(isocode);
	}
}
