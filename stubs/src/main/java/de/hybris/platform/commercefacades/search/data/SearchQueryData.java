/* Stand-in for the commerce platform's search query data bean: the encoded query */
package de.hybris.platform.commercefacades.search.data;

public class SearchQueryData
{
	private String value;

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}
}
