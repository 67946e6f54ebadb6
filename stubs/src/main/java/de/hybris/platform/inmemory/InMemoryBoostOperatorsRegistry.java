/* Stand-in for the commerce platform's boost operators registry: string values are compared for equality or
 * containment, numbers for equality or order; text properties take no boost rules. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;
import de.hybris.platform.commercesearch.searchandizing.boost.operators.BoostOperatorsRegistry;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InMemoryBoostOperatorsRegistry implements BoostOperatorsRegistry
{
	@Override
	public List<SolrBoostConditionOperator> getSupportedOperators(final SolrPropertiesTypes type)
	{
		switch (type)
		{
			case STRING:
				return Arrays.asList(SolrBoostConditionOperator.EQUAL_TO, SolrBoostConditionOperator.CONTAINS);
			case DOUBLE:
				return Arrays.asList(SolrBoostConditionOperator.EQUAL_TO, SolrBoostConditionOperator.GREATER_THAN,
						SolrBoostConditionOperator.LESS_THAN);
			default:
				return Collections.emptyList();
		}
	}
}
