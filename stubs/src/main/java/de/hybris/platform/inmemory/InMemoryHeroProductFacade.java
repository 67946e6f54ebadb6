/* Stand-in for the commerce platform's hero product facade: an ordered list of product codes per category. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.searchandizing.heroproduct.HeroProductFacade;

import java.util.Collections;
import java.util.List;

public class InMemoryHeroProductFacade implements HeroProductFacade
{
	private final SampleData sampleData;

	public InMemoryHeroProductFacade(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public void addHeroProduct(final String categoryCode, final String productCode)
	{
		synchronized (sampleData)
		{
			final List<String> codes = sampleData.getHeroProducts(categoryCode);
			if (!codes.contains(productCode))
			{
				codes.add(productCode);
				sampleData.setHeroProducts(categoryCode, codes);
			}
		}
	}

	@Override
	public void removeHeroProduct(final String categoryCode, final String productCode)
	{
		synchronized (sampleData)
		{
			final List<String> codes = sampleData.getHeroProducts(categoryCode);
			codes.remove(productCode);
			sampleData.setHeroProducts(categoryCode, codes);
		}
	}

	@Override
	public void moveHeroProductUp(final String categoryCode, final String productCode)
	{
		move(categoryCode, productCode, -1);
	}

	@Override
	public void moveHeroProductDown(final String categoryCode, final String productCode)
	{
		move(categoryCode, productCode, 1);
	}

	/**
	 * A copy the caller may change.
	 */
	@Override
	public List<String> getHeroProductsForCategory(final String categoryCode)
	{
		return sampleData.getHeroProducts(categoryCode);
	}

	private void move(final String categoryCode, final String productCode, final int step)
	{
		synchronized (sampleData)
		{
			final List<String> codes = sampleData.getHeroProducts(categoryCode);
			final int index = codes.indexOf(productCode);
			if (index >= 0 && index + step >= 0 && index + step < codes.size())
			{
				Collections.swap(codes, index, index + step);
				sampleData.setHeroProducts(categoryCode, codes);
			}
		}
	}
}
