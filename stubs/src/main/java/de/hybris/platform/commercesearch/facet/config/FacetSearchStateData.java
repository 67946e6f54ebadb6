/* Stand-in for the commerce platform's facet search state bean: the category or keyword whose facet order is meant */
package de.hybris.platform.commercesearch.facet.config;

public class FacetSearchStateData
{
	private String selectedCategoryCode;
	private String selectedKeyword;

	public String getSelectedCategoryCode()
	{
		return selectedCategoryCode;
	}

	public void setSelectedCategoryCode(final String selectedCategoryCode)
	{
		this.selectedCategoryCode = selectedCategoryCode;
	}

	public String getSelectedKeyword()
	{
		return selectedKeyword;
	}

	public void setSelectedKeyword(final String selectedKeyword)
	{
		this.selectedKeyword = selectedKeyword;
	}
}
