/* Stand-in for the commerce platform's catalog item: id and name */
package de.hybris.platform.catalog.model;

public class CatalogModel
{
	private String id;
	private String name;

	public String getId()
	{
		return id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}
}
