/* Stand-in for the commerce platform's indexed property item: name, type and range sets */
package de.hybris.platform.solrfacetsearch.model.config;

import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;

import java.util.List;

/**
 * This stub keeps its values in plain fields, while the platform's model gets and sets them
 * through its persistence context.
 */
public class SolrIndexedPropertyModel
{
	private String name;
	private SolrPropertiesTypes type;
	private List<SolrValueRangeSetModel> rangeSets;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public SolrPropertiesTypes getType()
	{
		return type;
	}

	public void setType(final SolrPropertiesTypes type)
	{
		this.type = type;
	}

	public List<SolrValueRangeSetModel> getRangeSets()
	{
		return rangeSets;
	}

	public void setRangeSets(final List<SolrValueRangeSetModel> rangeSets)
	{
		this.rangeSets = rangeSets;
	}
}
