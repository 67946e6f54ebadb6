/*
 * Tests the facet container controller through the cockpitng widget harness. setUp seeds the
 * selected-facet map with three entries and empties both expansion maps. Each test then fires one
 * input socket: newfacets with four facets, expecting four appended children, and resetfacets,
 * expecting an emptied selected-facet map.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.controller;

import com.google.common.collect.ImmutableList;
import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredInput;
import com.hybris.cockpitng.testing.annotation.DeclaredInputs;
import com.hybris.cockpitng.testing.annotation.DeclaredViewEvent;
import com.hybris.cockpitng.testing.annotation.NullSafeWidget;

import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.reconfiguration.FacetAdminService;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fest.assertions.Assertions;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.ui.Component;
import org.zkoss.zkmax.zul.Portalchildren;

@NullSafeWidget(false)
@DeclaredInputs({
		// Declares the two input sockets and the onPortalMove view event on facetPortalLayout that
		// the harness pairs with the controller under test.
		@DeclaredInput(socketType = ProductSearchPageData.class, value = "resetfacets"),
		@DeclaredInput(socketType = ProductSearchPageData.class, value = "newfacets") })
@DeclaredViewEvent(eventName = "onPortalMove", componentID = "facetPortalLayout")
public class FacetContainerControllerTest extends AbstractWidgetUnitTest<FacetContainerController>
{
	// The @Mock fields below are injected into this instance, which lets the test count calls on
	// facetPortalChildren.
	@InjectMocks
	private final FacetContainerController controller = new FacetContainerController();

	@Mock
	private Portalchildren facetPortalChildren;

	@Mock
	FacetAdminService facetAdminService;

	private FacetData<SearchStateData> facetColor;
	private FacetData<SearchStateData> facetBrand;
	private FacetData<SearchStateData> facetCategory;
	// Has no code, only a name, with visible set to false.
	private FacetData<SearchStateData> invisibleFacet;

	@Override
	protected FacetContainerController getWidgetController()
	{
		return this.controller;
	}

	@Before
	public void setUp()
	{
		facetColor = new FacetData<>();
		facetColor.setCode("Color");
		facetBrand = new FacetData<>();
		facetBrand.setCode("Brand");
		facetCategory = new FacetData<>();
		facetCategory.setCode("Category");

		invisibleFacet = new FacetData<>();
		invisibleFacet.setVisible(false);
		invisibleFacet.setName("Invisible");

		// Three preset entries mean an empty map after the reset test proves something cleared it
		// rather than it never being filled.
		injectSelectedFacetsToController(createSelectedFacetsTestMap());
		injectExpandedFacetMapToController(new HashMap<>());
		injectExpandedFacetValueMapToController(new HashMap<>());
	}

	@Test
	public void shouldRenderNewFacets()
	{
		// Deep stubs give unstubbed getters mock return values where the type permits, so only
		// getFacets needs explicit stubbing.
		final ProductSearchPageData<SearchStateData, ProductData> productSearchPageData = Mockito.mock(ProductSearchPageData.class,
				Mockito.RETURNS_DEEP_STUBS);
		Mockito.when(productSearchPageData.getFacets())
				.thenReturn(ImmutableList.of(facetColor, facetBrand, facetCategory, invisibleFacet));

		executeInputSocketEvent("newfacets", productSearchPageData);

		// Four appends for four facets shows the invisible facet still gets a component; filtering
		// by visibility would make this fail.
		Mockito.verify(facetPortalChildren, Mockito.times(4)).appendChild(Matchers.any(Component.class));
	}

	@Test
	public void shouldResetSelectedFacets()
	{
		final ProductSearchPageData<SearchStateData, ProductData> productSearchPageData = Mockito.mock(ProductSearchPageData.class,
				Mockito.RETURNS_DEEP_STUBS);
		// No stubbing here; only the effect on the selected-facet map is checked.
		executeInputSocketEvent("resetfacets", productSearchPageData);

		Assertions.assertThat(extractSelectedFacetsFromController()).isEmpty();
	}

	// Each entry's code matches its key, with single select and an empty value list.
	private HashMap<String, FacetData<SearchStateData>> createSelectedFacetsTestMap()
	{
		final HashMap<String, FacetData<SearchStateData>> selectedFacets = new HashMap<>();
		selectedFacets.put("facet1", facetData("facet1"));
		selectedFacets.put("facet2", facetData("facet2"));
		selectedFacets.put("facet3", facetData("facet3"));
		return selectedFacets;
	}

	private FacetData<SearchStateData> facetData(final String code)
	{
		final FacetData<SearchStateData> facet = new FacetData<>();
		facet.setCode(code);
		facet.setMultiSelect(false);
		facet.setValues(new ArrayList());
		return facet;
	}

	private Map extractSelectedFacetsFromController()
	{
		return controller.getValue("selectedfacets", Map.class);
	}

	// These helper keys must match the names the controller uses for its values, or setUp seeds
	// state the controller never reads.
	private void injectSelectedFacetsToController(final HashMap<String, FacetData<SearchStateData>> selectedFacets)
	{
		controller.setValue("selectedfacets",
				selectedFacets);
	}

	private void injectExpandedFacetMapToController(final HashMap<String, Boolean> expandedFacet)
	{
		controller.setValue("expandedFacetMapModel",
				expandedFacet);
	}

	private void injectExpandedFacetValueMapToController(final HashMap<String, Boolean> expandedFacetValue)
	{
		controller.setValue("expandedFacetValueMapModel",
				expandedFacetValue);
	}
}
