/* Stand-in for the commerce platform's facet value data bean: code, name, count and selection */
package de.hybris.platform.commerceservices.search.facetdata;

public class FacetValueData<STATE>
{
	private String code;
	private String name;
	private long count;
	private boolean selected;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public long getCount()
	{
		return count;
	}

	public void setCount(final long count)
	{
		this.count = count;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(final boolean selected)
	{
		this.selected = selected;
	}
}
