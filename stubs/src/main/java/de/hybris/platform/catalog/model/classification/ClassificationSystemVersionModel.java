/* Stand-in for the commerce platform's classification system version: a catalog version that holds no products */
package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.catalog.model.CatalogVersionModel;

public class ClassificationSystemVersionModel extends CatalogVersionModel
{
}
