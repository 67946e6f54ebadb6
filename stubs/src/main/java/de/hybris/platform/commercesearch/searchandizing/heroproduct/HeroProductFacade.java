/* Stand-in for the commerce platform's hero product facade: an ordered list of product codes per category */
package de.hybris.platform.commercesearch.searchandizing.heroproduct;

import java.util.List;

public interface HeroProductFacade
{
	void addHeroProduct(String categoryCode, String productCode);

	void removeHeroProduct(String categoryCode, String productCode);

	void moveHeroProductUp(String categoryCode, String productCode);

	void moveHeroProductDown(String categoryCode, String productCode);

	List<String> getHeroProductsForCategory(String categoryCode);
}
