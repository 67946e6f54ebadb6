/* Stand-in for the commerce platform's boost rule condition operators */
package de.hybris.platform.commercesearch.enums;

public enum SolrBoostConditionOperator
{
	EQUAL_TO, CONTAINS, GREATER_THAN, LESS_THAN
}
