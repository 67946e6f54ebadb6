package de.hybris.commercesearchbackoffice.widgets.facetcontainer;

import com.google.common.collect.ImmutableList;

import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.FacetDownEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.FacetUpEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.OnCaptionClick;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.OnExpandFacetValuesEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.SelectFacetValueEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.ShowHideFacetEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.renderer.FacetValueRenderer;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;

import java.util.Collections;
import java.util.List;

import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Caption;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listfoot;
import org.zkoss.zul.Listfooter;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.SimpleListModel;
import org.zkoss.zul.Toolbar;
import org.zkoss.zul.Toolbarbutton;

/**
 * Panel to display and select values of a given facet. When it is clicked on a facet value a {@link SelectFacetValueEvent}
 * will be published.
 */
public class FacetPanel extends Panel {
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_OPTIONS = "facetcontainer.facet.tooltip.options";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_MORE = "facetcontainer.facet.tooltip.more";
	private static final String KEY_FACETCONTAINER_FACET_LABEL_MORE = "facetcontainer.facet.label.more";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_LESS = "facetcontainer.facet.tooltip.less";
	private static final String KEY_FACETCONTAINER_FACET_LABEL_LESS = "facetcontainer.facet.label.less";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_DOWN = "facetcontainer.facet.tooltip.down";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_UP = "facetcontainer.facet.tooltip.up";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_DISABLE = "facetcontainer.facet.tooltip.disable";
	private static final String KEY_FACETCONTAINER_FACET_TOOLTIP_INFO_NO_MOVE = "facetcontainer.facet.tooltip.info.no.move";

	private static final String CSS_FACET_POPUP_BUTTON = "facet-popup-button";
	private static final String CSS_CAPTION_TOOLBAR = "caption-toolbar";
	private static final String CSS_FACET_UP_BUTTON = "facet-up-button";
	private static final String CSS_FACET_DOWN_BUTTON = "facet-down-button";
	private static final String CSS_VISIBLE_FACET_PANEL = "visible-facet-panel";
	private static final String CSS_FACET_BUTTON_VISIBLE = "toggle-facet-button";
	private static final String CSS_FACET_TOOLBAR_POPUP = "facet-toolbar-popup";
	private static final String CSS_FACET_INFO_BUTTON = "facet-info-button";
	private static final String YTEST_ID = "ytestid";

	private final Caption facetCaption = new Caption();
	private final Listbox facetValueList = new Listbox();
	private final Toolbar captionToolbar = new Toolbar();
	private final Toolbarbutton showMoreValuesButton = new Toolbarbutton();
	private final Listfoot facetValueListfoot = new Listfoot();
	final Listfooter facetValueListfooter = new Listfooter();

	private final FacetData<SearchStateData> facet;
	private boolean expandedValues = false;
	private int maxValues = Integer.MAX_VALUE; // default limitation for facet panel - unlimited

	private boolean first = false;
	private boolean last = false;

	private boolean changable = true;
	private int position;



	/**
	 * The panel id is the facet code, and the toolbar button ids derive from it, so the code must
	 * be unique among sibling panels and not null.
	 */
	public FacetPanel(final FacetData<SearchStateData> facet) {
		this.facet = facet;
		setClass(CSS_VISIBLE_FACET_PANEL);
		setId(facet.getCode());
	}

	public FacetData<SearchStateData> getFacet() {
		return facet;
	}

	/**
	 * Defines the number of facet values the facet panel should display.
	 */
	public void setMaxValues(final int maxValues) {
		this.maxValues = maxValues;
	}

	/**
	 * Determines if a user has expanded the number of facet values to see more values.
	 */
	public void setExpandFacetValues(final boolean isExpanded) {
		this.expandedValues = isExpanded;
		this.showMoreValuesButton.setChecked(isExpanded);
		if (isExpanded) {
			this.showMoreValuesButton.setLabel(Labels.getLabel(KEY_FACETCONTAINER_FACET_LABEL_LESS));
			this.showMoreValuesButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_LESS));
		}
		else {
			this.showMoreValuesButton.setLabel(Labels.getLabel(KEY_FACETCONTAINER_FACET_LABEL_MORE));
			this.showMoreValuesButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_MORE));
		}
		this.refreshModel();
	}

	/**
	 * Creates a new SimpleListModel to fill in the listbox. Unless the values are expanded, it will ensure that only the
	 * first X values are added, depending on the value of maxValues.
	 */
	public void refreshModel() {
		List<FacetValueData<SearchStateData>> values = this.facet.getValues();

		// Truncation applies only when collapsed and the list is longer than maxValues; with 12
		// values and maxValues 5, the list box shows the first 5 until expanded. A negative
		// maxValues would make subList throw.
		if (values.size() > this.maxValues && !this.expandedValues) {
			// The sublist is copied so the model does not hold a view backed by the facet's own
			// list.
			values = ImmutableList.copyOf(values.subList(0, this.maxValues));
		}

		// The footer with the more/less button is only ever hidden here, never shown again, so a
		// panel whose facet later gains values beyond maxValues keeps its footer hidden.
		if (this.facet.getValues().size() <= this.maxValues) {
			this.facetValueListfooter.setVisible(false);
		}

		this.facetValueList.setModel(createFacetListboxModel(values));
	}

	/**
	 * Initializes the widget
	 */
	public void render() {
		// The caption must be built before the toolbar, because initToolbar appends the toolbar
		// into the caption.
		this.initCaption();
		this.initToolbar();
		this.initListbox();

		// The panel can be dragged and dropped onto other panels, offering reordering besides the
		// up and down buttons.
		this.setDraggable("true");
		this.setDroppable("true");
	}

	protected void createMoreLessButton() {
		this.showMoreValuesButton.setMode("toggle");
		this.showMoreValuesButton.addEventListener(Events.ON_CHECK, new EventListener<CheckEvent>() {
			@Override
			public void onEvent(final CheckEvent event) throws Exception
			{
				// The local state and button label are updated before the event is sent, so
				// listeners see the panel already expanded or collapsed.
				FacetPanel.this.setExpandFacetValues(event.isChecked());
				Events.sendEvent(new OnExpandFacetValuesEvent(FacetPanel.this.facet, event.isChecked(), FacetPanel.this));
			}
		});
		// The button is nested footer, foot, list box; this is the only place the footer gets a
		// parent, so refreshModel hiding it affects this chain.
		this.showMoreValuesButton.setParent(this.facetValueListfooter);
		this.facetValueListfooter.setParent(this.facetValueListfoot);
		this.facetValueListfoot.setParent(this.facetValueList);
	}

	/**
	 * Initializes the listbox inside the facet panel. It adds a select listener to the listbox that sends the
	 * SelectFacetValueEvent when a facet value gets selected or deselected.
	 */
	protected void initListbox() {
		final Panelchildren panelchildren = new Panelchildren();
		panelchildren.appendChild(this.facetValueList);

		this.facetValueList.setItemRenderer(new FacetValueRenderer());
		// Checkmarks plus the multiple model from createFacetListboxModel let several values of
		// one facet be selected at once.
		this.facetValueList.setCheckmark(true);
		this.facetValueList
				.addEventListener(
						Events.ON_SELECT,
						new EventListener<SelectEvent<Listitem, FacetValueData<SearchStateData>>>() {

							@Override
							public void onEvent(
									final SelectEvent<Listitem, FacetValueData<SearchStateData>> event)
							{
								final Listitem selectionChangedItem = event.getReference();
								final FacetValueData<SearchStateData> selectedValue = selectionChangedItem.getValue();
								final boolean select = selectionChangedItem.isSelected();
								// The value object from the facet is changed in place, so the
								// panel's own facet reflects the new selection state as well as
								// the event.
								selectedValue.setSelected(select);
								// The event carries a copy holding only the value that changed, so
								// receivers see one selection change rather than the whole value
								// list.
								final FacetData<SearchStateData> selectedFacet = cloneFacet(FacetPanel.this.facet);
								selectedFacet.setValues(Collections.singletonList(selectedValue));

								Events.sendEvent(new SelectFacetValueEvent(selectedFacet, selectedValue, FacetPanel.this));
							}
						});

		// The more/less footer is attached to the list box here, after the list box is set up,
		// rather than in initToolbar.
		createMoreLessButton();
		appendChild(panelchildren);
	}

	/**
	 * Creates {@link FacetData} object and copies all attributes from old {@link FacetData} object
	 *
	 * @param oldFacet
	 *           old {@link FacetData}
	 * @return {@link FacetData} copy of previous {@link FacetData}
	 */
	protected FacetData<SearchStateData> cloneFacet(final FacetData<SearchStateData> oldFacet)
	{
		// Values are not copied; callers set them on the copy when needed, and the event listeners
		// elsewhere send it without values.
		final FacetData<SearchStateData> clonedFacetData = new FacetData<>();
		clonedFacetData.setCategory(oldFacet.isCategory());
		clonedFacetData.setMultiSelect(oldFacet.isMultiSelect());
		clonedFacetData.setCode(oldFacet.getCode());
		clonedFacetData.setName(oldFacet.getName());
		clonedFacetData.setPriority(oldFacet.getPriority());
		clonedFacetData.setVisible(oldFacet.isVisible());
		return clonedFacetData;

	}

	/**
	 * Initializes the caption of the facet panel and adds the OnClick listener to collapse and expand the panel. Sets the
	 * ytestid widget attribute of the caption.
	 */
	protected void initCaption() {
		this.facetCaption.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				// The event carries the state the panel is about to take, negated before setOpen,
				// so listeners learn whether it will be open.
				Events.sendEvent(new OnCaptionClick(cloneFacet(FacetPanel.this.facet), !FacetPanel.this.isOpen(), FacetPanel.this));
				FacetPanel.this.setOpen(!FacetPanel.this.isOpen());
			}
		});

		final Label captionLabel = new Label(this.facet.getName());
		captionLabel.setParent(this.facetCaption);

		this.facetCaption.setWidgetAttribute(YTEST_ID, "facetName");
		this.appendChild(this.facetCaption);
	}

	/**
	 * Initializes the toolbar shown on the top of the facet panel. It adds the buttons to move the facet up and down as well
	 * as to disable the facet. The show more and less button will be added in initListbox.
	 */
	protected void initToolbar() {
		this.captionToolbar.setSclass(CSS_CAPTION_TOOLBAR);

		final Toolbarbutton hideFacetButton = new Toolbarbutton();
		hideFacetButton.setId(this.facet.getCode() + "-hide");
		hideFacetButton.setSclass(CSS_FACET_BUTTON_VISIBLE);
		hideFacetButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_DISABLE));
		hideFacetButton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				Events.sendEvent(new ShowHideFacetEvent(cloneFacet(FacetPanel.this.facet), FacetPanel.this));
			}
		});

		// First, last and changable must be set before render, since the buttons are chosen once
		// here and not rebuilt when those flags change.
		if (this.isChangable()) {

			// The first panel gets no up button and the last no down button, so a single panel
			// that is both has neither.
			if (!this.isFirst()) {
				final Toolbarbutton upFacetButton = new Toolbarbutton();
				upFacetButton.setId(this.facet.getCode() + "-up");
				upFacetButton.setSclass(CSS_FACET_UP_BUTTON);
				upFacetButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_UP));
				upFacetButton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
					@Override
					public void onEvent(final Event event) throws Exception
					{
						// Unlike the caption and hide events, the move events carry the facet
						// itself rather than a copy.
						Events.sendEvent(new FacetUpEvent(FacetPanel.this.facet, FacetPanel.this));
					}
				});
				this.captionToolbar.appendChild(upFacetButton);
			}
			if (!this.isLast()) {
				final Toolbarbutton downFacetButton = new Toolbarbutton();
				downFacetButton.setId(this.facet.getCode() + "-down");
				downFacetButton.setSclass(CSS_FACET_DOWN_BUTTON);
				downFacetButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_DOWN));
				downFacetButton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
					@Override
					public void onEvent(final Event event) throws Exception
					{
						Events.sendEvent(new FacetDownEvent(FacetPanel.this.facet, FacetPanel.this));
					}
				});
				this.captionToolbar.appendChild(downFacetButton);
			}
		// The hide button is only added for changable panels; a non-changable panel shows at most
		// the info button.
		this.captionToolbar.appendChild(hideFacetButton);
		}
		else {
			// For a non-changable panel the info hint appears only for a category facet with at
			// least one selected value, telling the user why it cannot move.
			if (this.isFacetDataMoveBlockInfoApplicable()) {
				final Toolbarbutton infoFacetButton = new Toolbarbutton();
				infoFacetButton.setSclass(CSS_FACET_INFO_BUTTON);
				infoFacetButton.setTooltiptext(Labels.getLabel(KEY_FACETCONTAINER_FACET_TOOLTIP_INFO_NO_MOVE));
				this.captionToolbar.appendChild(infoFacetButton);
			}
		}
		this.facetCaption.appendChild(this.captionToolbar);
	}

	/**
	 * Checks whether is info facet data moving restriction should be displayed
	 *
	 * @return boolean whether is info facet data moving restriction should be displayed
	 */
	protected boolean isFacetDataMoveBlockInfoApplicable() {
		final FacetData<SearchStateData> currentFacetData = this.getFacet();
		// Non-category facets never show the hint, whatever their selection.
		if (currentFacetData.isCategory()) {
			for (final FacetValueData<SearchStateData> facetValueData : currentFacetData.getValues()) {
				if (facetValueData.isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates a multiple-selection simple list model from a list of facet values for use with list boxes
	 *
	 * @param facetValues
	 *           the facet values to show
	 * @return the new simple list model
	 */
	protected SimpleListModel createFacetListboxModel(final List<FacetValueData<SearchStateData>> facetValues) {
		final SimpleListModel simpleListModel = new SimpleListModel(facetValues);
		// Multiple selection lets the checkmarked list box keep several selected values; each
		// change still raises its own select event.
		simpleListModel.setMultiple(true);
		return simpleListModel;
	}

	public boolean isLast() {
		return this.last;
	}

	public void setLast(final boolean last) {
		this.last = last;
	}

	public boolean isFirst() {
		return this.first;
	}

	public void setFirst(final boolean first) {
		this.first = first;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(final int position)
	{
		this.position = position;
	}

	public boolean isChangable() {
		return this.changable;
	}

	public void setChangable(final boolean changable) {
		this.changable = changable;
	}
}
