/* Stand-in for the commerce platform's image data bean: the image URL */
package de.hybris.platform.commercefacades.product.data;

public class ImageData
{
	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(final String url)
	{
		this.url = url;
	}
}
