/* Stand-in for the commerce platform's boost operators registry: the operators offered for a property type */
package de.hybris.platform.commercesearch.searchandizing.boost.operators;

import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;

import java.util.List;

public interface BoostOperatorsRegistry
{
	List<SolrBoostConditionOperator> getSupportedOperators(SolrPropertiesTypes type);
}
