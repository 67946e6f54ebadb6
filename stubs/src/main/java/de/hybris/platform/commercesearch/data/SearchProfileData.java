/* Stand-in for the commerce platform's search profile data bean: whether a category has its own boost profile, and the profile in effect */
package de.hybris.platform.commercesearch.data;

public class SearchProfileData
{
	private Boolean hasOwnSearchProfile;
	private String categoryName;
	private String boostProfileId;
	private String boostProfileCategoryName;

	public Boolean getHasOwnSearchProfile()
	{
		return hasOwnSearchProfile;
	}

	public void setHasOwnSearchProfile(final Boolean hasOwnSearchProfile)
	{
		this.hasOwnSearchProfile = hasOwnSearchProfile;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(final String categoryName)
	{
		this.categoryName = categoryName;
	}

	public String getBoostProfileId()
	{
		return boostProfileId;
	}

	public void setBoostProfileId(final String boostProfileId)
	{
		this.boostProfileId = boostProfileId;
	}

	public String getBoostProfileCategoryName()
	{
		return boostProfileCategoryName;
	}

	public void setBoostProfileCategoryName(final String boostProfileCategoryName)
	{
		this.boostProfileCategoryName = boostProfileCategoryName;
	}
}
