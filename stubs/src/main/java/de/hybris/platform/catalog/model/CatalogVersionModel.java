/* Stand-in for the commerce platform's catalog version item: its catalog, version name and active flag */
package de.hybris.platform.catalog.model;

public class CatalogVersionModel
{
	private CatalogModel catalog;
	private String version;
	private Boolean active;

	public CatalogModel getCatalog()
	{
		return catalog;
	}

	public void setCatalog(final CatalogModel catalog)
	{
		this.catalog = catalog;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(final String version)
	{
		this.version = version;
	}

	public Boolean getActive()
	{
		return active;
	}

	public void setActive(final Boolean active)
	{
		this.active = active;
	}
}
