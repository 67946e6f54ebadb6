/* Stand-in for the commerce platform's language item: iso code and name */
package de.hybris.platform.core.model.c2l;

public class LanguageModel
{
	private String isocode;
	private String name;

	public String getIsocode()
	{
		return isocode;
	}

	public void setIsocode(final String isocode)
	{
		this.isocode = isocode;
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
