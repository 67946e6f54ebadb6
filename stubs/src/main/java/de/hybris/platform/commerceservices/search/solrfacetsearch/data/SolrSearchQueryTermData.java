/* Stand-in for the commerce platform's search filter term: key and value */
package de.hybris.platform.commerceservices.search.solrfacetsearch.data;

public class SolrSearchQueryTermData
{
	private String key;
	private String value;

	public String getKey()
	{
		return key;
	}

	public void setKey(final String key)
	{
		this.key = key;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}
}
