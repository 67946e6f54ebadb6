/* Stand-in for the widget framework's widget container: the page names a widget, this component reads its
 * definition, creates its view and controller, wires them and routes its sockets through the page's connections. */
package com.hybris.cockpitng.host;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.core.util.impl.TypedSettingsMap;
import com.hybris.cockpitng.util.DefaultWidgetController;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zk.ui.ext.DynamicPropertied;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * A widget on the page: {@code <widget id="productlist" name="productlist" pageSize="10"/>}. It is a window, hence an
 * ID space (ids of the view are per widget), whose caption is the widget's title. Attributes other than the window's
 * own override the definition's settings. A template widget ({@code template="true"}) stays hidden and empty until an
 * input reaches it; it then gets a fresh view and controller, shows as a modal window, and hides and drops them again
 * when it sends its {@value #CLOSE_OUTPUT} output.
 */
public class Widget extends Window implements AfterCompose, DynamicPropertied
{
	public static final String CLOSE_OUTPUT = "close";

	private static final Logger LOG = LoggerFactory.getLogger(Widget.class);

	private String name;
	private boolean template;
	private final Map<String, Object> pageSettings = new LinkedHashMap<>();

	private DefaultWidgetController controller;
	private Component view;
	private Properties labels;
	private Map<String, Object> model;
	private TypedSettingsMap settings;

	public Widget()
	{
		setBorder("normal");
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public void setTemplate(final boolean template)
	{
		this.template = template;
	}

	@Override
	public void afterCompose()
	{
		if (template)
		{
			setVisible(false);
			setClosable(true);
			setPosition("center");
		}
		else
		{
			load();
		}
	}

	/**
	 * Reads the definition, creates the view inside this component and the controller, wires it, calls
	 * preInitialize and initialize with the view's root; ZK posts onCreate to that root, as to every component it
	 * creates from a ZUML view.
	 */
	protected void load()
	{
		try
		{
			final Properties definition = readProperties("definition.properties", true);
			if (getTitle() == null || getTitle().isEmpty())
			{
				setTitle(definition.getProperty("title", name));
			}
			settings = new TypedSettingsMap();
			for (final String key : definition.stringPropertyNames())
			{
				if (key.startsWith("setting."))
				{
					settings.put(key.substring("setting.".length()), definition.getProperty(key));
				}
			}
			settings.putAll(pageSettings);
			labels = readProperties("labels.properties", false);
			model = new HashMap<>();

			try (Reader reader = new InputStreamReader(open("view.zul", true), StandardCharsets.UTF_8))
			{
				view = Executions.createComponentsDirectly(reader, "zul", this, null);
			}

			final String controllerClass = definition.getProperty("controller");
			controller = (DefaultWidgetController) Class.forName(controllerClass, true, classLoader()).getDeclaredConstructor()
					.newInstance();
			controller.setWidgetInstanceManager(new HostWidgetInstanceManager(this));
			ControllerWiring.wireFields(controller, this);
			ControllerWiring.addViewEventListeners(controller, this);

			controller.preInitialize(view);
			controller.initialize(view);
		}
		catch (final Exception e)
		{
			// The widget shows why it could not be loaded; the other widgets of the page go on.
			LOG.error("Widget " + name + " could not be loaded", e);
			controller = null;
			getChildren().clear();
			appendChild(new Label("Widget " + name + " could not be loaded: " + e));
		}
	}

	/**
	 * Drops view and controller of a template widget and hides it.
	 */
	protected void unload()
	{
		setVisible(false);
		getChildren().clear();
		controller = null;
		view = null;
		model = null;
	}

	/**
	 * An input socket of this widget: calls the controller's methods annotated with
	 * {@code @SocketEvent(socketId = input)}, passing the data as is (or nothing to a method without parameter).
	 */
	public void receive(final String input, final Object data)
	{
		if (template && controller == null)
		{
			load();
			doModal();
		}
		if (controller == null)
		{
			LOG.warn("Widget {} is not loaded; input {} dropped", name, input);
			return;
		}
		final List<Method> methods = ControllerWiring.findMethods(controller.getClass(), SocketEvent.class);
		boolean found = false;
		for (final Method method : methods)
		{
			if (input.equals(method.getAnnotation(SocketEvent.class).socketId()))
			{
				found = true;
				invoke(method, data);
			}
		}
		if (!found)
		{
			throw new IllegalStateException("Widget " + name + " (" + controller.getClass().getName()
					+ ") has no input socket " + input);
		}
	}

	protected void invoke(final Method method, final Object data)
	{
		try
		{
			method.setAccessible(true);
			if (method.getParameterCount() == 0)
			{
				method.invoke(controller);
			}
			else
			{
				method.invoke(controller, data);
			}
		}
		catch (final InvocationTargetException e)
		{
			throw UiException.Aide.wrap(e.getCause());
		}
		catch (final IllegalAccessException e)
		{
			throw UiException.Aide.wrap(e);
		}
	}

	/**
	 * An output socket of this widget: every input the page connects to it receives the data.
	 */
	public void sendOutput(final String output, final Object data)
	{
		Connections.send(this, output, data);
		if (template && CLOSE_OUTPUT.equals(output))
		{
			unload();
		}
	}

	/**
	 * The close button of a template widget hides it like its close output does.
	 */
	@Override
	public void onClose()
	{
		if (template)
		{
			unload();
		}
		else
		{
			super.onClose();
		}
	}

	public String getLabel(final String key)
	{
		return labels == null ? key : labels.getProperty(key, key);
	}

	public Map<String, Object> getModel()
	{
		return model;
	}

	public TypedSettingsMap getSettings()
	{
		return settings;
	}

	@Override
	public boolean hasDynamicProperty(final String key)
	{
		return pageSettings.containsKey(key);
	}

	@Override
	public Object getDynamicProperty(final String key)
	{
		return pageSettings.get(key);
	}

	@Override
	public void setDynamicProperty(final String key, final Object value)
	{
		pageSettings.put(key, value);
	}

	private Properties readProperties(final String file, final boolean required) throws IOException
	{
		final Properties properties = new Properties();
		try (InputStream in = open(file, required))
		{
			if (in != null)
			{
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		return properties;
	}

	private InputStream open(final String file, final boolean required) throws IOException
	{
		final String path = "widgets/" + name + "/" + file;
		final InputStream in = classLoader().getResourceAsStream(path);
		if (in == null && required)
		{
			throw new IOException("Missing classpath resource " + path);
		}
		return in;
	}

	private static ClassLoader classLoader()
	{
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : Widget.class.getClassLoader();
	}
}
