/* Stand-in for the commerce platform's site service: a site of the sample data by uid (null when unknown). */
package de.hybris.platform.inmemory;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.site.BaseSiteService;

public class InMemoryBaseSiteService implements BaseSiteService
{
	private final SampleData sampleData;

	public InMemoryBaseSiteService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public BaseSiteModel getBaseSiteForUID(final String siteUid)
	{
		return sampleData.getSite(siteUid);
	}
}
