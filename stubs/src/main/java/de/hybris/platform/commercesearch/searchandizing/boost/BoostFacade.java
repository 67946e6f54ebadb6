/* Stand-in for the commerce platform's boost facade: boost profiles per category (null = the global one) and their rules */
package de.hybris.platform.commercesearch.searchandizing.boost;

import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.data.SearchProfileData;

import java.util.List;

public interface BoostFacade
{
	List<BoostRuleData> getBoostRules(String categoryCode);

	String getBoostProfileCategoryId(String categoryCode);

	String getBoostProfileCategoryName(String categoryCode);

	SearchProfileData getSearchProfileData(String categoryCode);

	void createBoostRule(String categoryCode, BoostRuleData boostRule);
}
