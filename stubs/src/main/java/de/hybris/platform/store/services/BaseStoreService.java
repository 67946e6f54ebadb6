/* Stand-in for the commerce platform's store service: all stores */
package de.hybris.platform.store.services;

import de.hybris.platform.store.BaseStoreModel;

import java.util.List;

public interface BaseStoreService
{
	List<BaseStoreModel> getAllBaseStores();
}
