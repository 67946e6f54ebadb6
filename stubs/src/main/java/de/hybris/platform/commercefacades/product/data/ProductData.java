/* Stand-in for the commerce platform's product data bean: code, name, summary, price and images */
package de.hybris.platform.commercefacades.product.data;

import java.util.Collection;

/**
 * This stub does not implement Serializable, unlike the platform's bean-generated data classes.
 */
public class ProductData
{
	private String code;
	private String name;
	private String summary;
	private PriceData price;
	private Collection<ImageData> images;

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

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(final String summary)
	{
		this.summary = summary;
	}

	public PriceData getPrice()
	{
		return price;
	}

	public void setPrice(final PriceData price)
	{
		this.price = price;
	}

	public Collection<ImageData> getImages()
	{
		return images;
	}

	public void setImages(final Collection<ImageData> images)
	{
		this.images = images;
	}
}
