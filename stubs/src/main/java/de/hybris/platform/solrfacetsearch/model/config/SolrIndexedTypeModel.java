/* Stand-in for the commerce platform's indexed type item: its indexed properties */
package de.hybris.platform.solrfacetsearch.model.config;

import java.util.List;

/**
 * The values live in plain fields here, unlike the platform's model, which keeps them in its
 * persistence context.
 */
public class SolrIndexedTypeModel
{
	private String identifier;
	private List<SolrIndexedPropertyModel> solrIndexedProperties;

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(final String identifier)
	{
		this.identifier = identifier;
	}

	public List<SolrIndexedPropertyModel> getSolrIndexedProperties()
	{
		return solrIndexedProperties;
	}

	public void setSolrIndexedProperties(final List<SolrIndexedPropertyModel> solrIndexedProperties)
	{
		this.solrIndexedProperties = solrIndexedProperties;
	}
}
