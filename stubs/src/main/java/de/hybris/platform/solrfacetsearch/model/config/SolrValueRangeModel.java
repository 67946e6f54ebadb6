/* Stand-in for the commerce platform's value range item: a name for the values from (inclusive) up to (exclusive; null = no end) */
package de.hybris.platform.solrfacetsearch.model.config;

public class SolrValueRangeModel
{
	private String name;
	private Double from;
	private Double to;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public Double getFrom()
	{
		return from;
	}

	public void setFrom(final Double from)
	{
		this.from = from;
	}

	public Double getTo()
	{
		return to;
	}

	public void setTo(final Double to)
	{
		this.to = to;
	}
}
