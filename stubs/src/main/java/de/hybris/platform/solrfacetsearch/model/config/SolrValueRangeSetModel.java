/* Stand-in for the commerce platform's value range set item: the named ranges an indexed value falls into */
package de.hybris.platform.solrfacetsearch.model.config;

import java.util.List;

public class SolrValueRangeSetModel
{
	private List<SolrValueRangeModel> solrValueRanges;

	public List<SolrValueRangeModel> getSolrValueRanges()
	{
		return solrValueRanges;
	}

	public void setSolrValueRanges(final List<SolrValueRangeModel> solrValueRanges)
	{
		this.solrValueRanges = solrValueRanges;
	}
}
