/*
 * Unit test for KeywordsLabelController run through the cockpit widget test harness, with a
 * Mockito Label mock injected into the controller and the keywords socket declared as a String
 * input. setUp stubs getLabel("none") to return "(none)". One test pushes "nike shoes" and
 * verifies the label receives it unchanged. The other pushes an empty string and verifies the
 * label receives the "none" label.
 */
package de.hybris.commercesearchbackoffice.widgets.keywordslabel.controller;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredInput;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zul.Label;

@DeclaredInput(socketType = String.class, value = KeywordsLabelController.SOCKET_IN_KEYWORDS)
public class KeywordsLabelControllerTest extends AbstractWidgetUnitTest<KeywordsLabelController>
{

	@InjectMocks
	private final KeywordsLabelController controller = new KeywordsLabelController();

	@Mock
	private Label keywordsValue;

	String keywords;
	String emptyKeywords;

	@Override
	protected KeywordsLabelController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		keywords = "nike shoes";
		emptyKeywords = "";

		Mockito.when(controller.getLabel("none")).thenReturn("(none)");
	}

	@Test
	public void testSocketInput()
	{
		executeInputSocketEvent(KeywordsLabelController.SOCKET_IN_KEYWORDS, keywords);
		Mockito.verify(keywordsValue).setValue(keywords);
	}

	@Test
	public void testEmptySocketInput()
	{
		executeInputSocketEvent(KeywordsLabelController.SOCKET_IN_KEYWORDS, emptyKeywords);
		Mockito.verify(keywordsValue).setValue(controller.getLabel("none"));
	}
}
