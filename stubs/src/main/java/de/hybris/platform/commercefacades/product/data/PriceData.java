/* Stand-in for the commerce platform's price data bean: the formatted price */
package de.hybris.platform.commercefacades.product.data;

public class PriceData
{
	private String formattedValue;

	public String getFormattedValue()
	{
		return formattedValue;
	}

	public void setFormattedValue(final String formattedValue)
	{
		this.formattedValue = formattedValue;
	}
}
