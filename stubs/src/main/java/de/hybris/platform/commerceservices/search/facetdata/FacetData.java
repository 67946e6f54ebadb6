/* Stand-in for the commerce platform's facet data bean: a facet with its values */
package de.hybris.platform.commerceservices.search.facetdata;

import java.util.List;

public class FacetData<STATE>
{
	private String code;
	private String name;
	private int priority;
	private boolean category;
	private boolean multiSelect;
	private boolean visible;
	private List<FacetValueData<STATE>> values;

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

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(final int priority)
	{
		this.priority = priority;
	}

	public boolean isCategory()
	{
		return category;
	}

	public void setCategory(final boolean category)
	{
		this.category = category;
	}

	public boolean isMultiSelect()
	{
		return multiSelect;
	}

	public void setMultiSelect(final boolean multiSelect)
	{
		this.multiSelect = multiSelect;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(final boolean visible)
	{
		this.visible = visible;
	}

	public List<FacetValueData<STATE>> getValues()
	{
		return values;
	}

	public void setValues(final List<FacetValueData<STATE>> values)
	{
		this.values = values;
	}
}
