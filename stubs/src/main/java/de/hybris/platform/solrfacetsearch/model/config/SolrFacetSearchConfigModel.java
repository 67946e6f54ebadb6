/* Stand-in for the commerce platform's search configuration item: its catalog versions and indexed types */
package de.hybris.platform.solrfacetsearch.model.config;

import de.hybris.platform.catalog.model.CatalogVersionModel;

import java.util.List;

/**
 * Each value here sits in a plain field, while the platform's generated model reads and writes it
 * through its persistence context.
 */
public class SolrFacetSearchConfigModel
{
	private String name;
	private List<CatalogVersionModel> catalogVersions;
	private List<SolrIndexedTypeModel> solrIndexedTypes;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public List<CatalogVersionModel> getCatalogVersions()
	{
		return catalogVersions;
	}

	public void setCatalogVersions(final List<CatalogVersionModel> catalogVersions)
	{
		this.catalogVersions = catalogVersions;
	}

	public List<SolrIndexedTypeModel> getSolrIndexedTypes()
	{
		return solrIndexedTypes;
	}

	public void setSolrIndexedTypes(final List<SolrIndexedTypeModel> solrIndexedTypes)
	{
		this.solrIndexedTypes = solrIndexedTypes;
	}
}
