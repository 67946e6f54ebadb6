/* Stand-in for the commerce platform's boost service: removes a boost rule */
package de.hybris.platform.commercesearch.searchandizing.boost;

public interface BoostService
{
	void removeSolrBoostRule(String pk);
}
