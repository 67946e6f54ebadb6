/* Stand-in for the commerce platform's store service: the stores of the sample data. */
package de.hybris.platform.inmemory;

import de.hybris.platform.store.BaseStoreModel;
import de.hybris.platform.store.services.BaseStoreService;

import java.util.List;

public class InMemoryBaseStoreService implements BaseStoreService
{
	private final SampleData sampleData;

	public InMemoryBaseStoreService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public List<BaseStoreModel> getAllBaseStores()
	{
		return sampleData.getStores();
	}
}
