/* Stand-in for the commerce platform's exception thrown when the current site has no search configuration */
package de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.exceptions;

public class NoValidSolrConfigException extends Exception
{
	public NoValidSolrConfigException(final String message)
	{
		super(message);
	}
}
