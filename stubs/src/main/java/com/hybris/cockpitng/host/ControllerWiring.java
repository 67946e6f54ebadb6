/* Stand-in for the widget framework's controller wiring: fills a widget controller's fields from its view and the
 * Spring context by name, and binds its @ViewEvent methods to the view's components. */
package com.hybris.cockpitng.host;

import com.hybris.cockpitng.annotations.ViewEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.web.context.WebApplicationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WebApps;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public final class ControllerWiring
{
	private ControllerWiring()
	{
	}

	/**
	 * Every null field of the controller's class hierarchy, annotated or not, gets the view's component whose id is
	 * the field's name (or the first match of a {@code @Wire} selector), else the Spring bean of that name (or of the
	 * {@code @WireVariable} / {@code @Resource} name), when its type fits.
	 */
	public static void wireFields(final Object controller, final Widget widget) throws IllegalAccessException
	{
		// The root context that Spring's ContextLoaderListener keeps as a servlet context attribute (what
		// WebApplicationContextUtils reads), seen through ZK's web app, so no servlet API is needed to compile.
		final WebApplicationContext context = (WebApplicationContext) WebApps.getCurrent()
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		for (Class<?> type = controller.getClass(); type != null && type != Object.class; type = type.getSuperclass())
		{
			for (final Field field : type.getDeclaredFields())
			{
				final int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()
						|| field.getType().isPrimitive())
				{
					continue;
				}
				field.setAccessible(true);
				if (field.get(controller) != null)
				{
					continue;
				}
				final Object value = resolve(field, widget, context);
				if (value != null)
				{
					field.set(controller, value);
				}
			}
		}
	}

	private static Object resolve(final Field field, final Widget widget, final WebApplicationContext context)
	{
		final Wire wire = field.getAnnotation(Wire.class);
		if (wire != null && !wire.value().isEmpty())
		{
			for (final Component component : Selectors.find(widget, wire.value()))
			{
				if (field.getType().isInstance(component))
				{
					return component;
				}
			}
		}
		final Component component = findComponent(widget, field.getName());
		if (component != null && field.getType().isInstance(component))
		{
			return component;
		}
		String beanName = field.getName();
		final WireVariable variable = field.getAnnotation(WireVariable.class);
		if (variable != null && !variable.value().isEmpty())
		{
			beanName = variable.value();
		}
		final Resource resource = field.getAnnotation(Resource.class);
		if (resource != null && !resource.name().isEmpty())
		{
			beanName = resource.name();
		}
		if (context != null && context.containsBean(beanName))
		{
			final Object bean = context.getBean(beanName);
			if (field.getType().isInstance(bean))
			{
				return bean;
			}
		}
		return null;
	}

	/**
	 * The component of the widget's view with the given id: a fellow of the widget's ID space, else the first one
	 * found breadth first (for views that open ID spaces of their own).
	 */
	public static Component findComponent(final Widget widget, final String id)
	{
		final Component fellow = widget.getFellowIfAny(id);
		if (fellow != null)
		{
			return fellow;
		}
		final Deque<Component> queue = new ArrayDeque<>(widget.getChildren());
		while (!queue.isEmpty())
		{
			final Component component = queue.poll();
			if (id.equals(component.getId()))
			{
				return component;
			}
			queue.addAll(component.getChildren());
		}
		return null;
	}

	/**
	 * Each {@code @ViewEvent(componentID, eventName)} method is called when that component of the view gets that
	 * event, with the event where it takes a parameter.
	 */
	public static void addViewEventListeners(final Object controller, final Widget widget)
	{
		for (final Method method : findMethods(controller.getClass(), ViewEvent.class))
		{
			final ViewEvent viewEvent = method.getAnnotation(ViewEvent.class);
			final Component component = findComponent(widget, viewEvent.componentID());
			if (component == null)
			{
				throw new IllegalStateException("The view of widget " + widget.getName() + " has no component "
						+ viewEvent.componentID() + " for " + method);
			}
			component.addEventListener(viewEvent.eventName(), new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event)
				{
					widget.invoke(method, event);
				}
			});
		}
	}

	/**
	 * The methods of the class hierarchy carrying the annotation, each signature once (reflective calls dispatch to
	 * an override anyway).
	 */
	public static List<Method> findMethods(final Class<?> controllerClass, final Class<? extends Annotation> annotation)
	{
		final List<Method> methods = new ArrayList<>();
		final Set<String> added = new HashSet<>();
		for (Class<?> type = controllerClass; type != null && type != Object.class; type = type.getSuperclass())
		{
			for (final Method method : type.getDeclaredMethods())
			{
				if (method.isBridge() || method.isSynthetic())
				{
					continue;
				}
				final String signature = method.getName() + Arrays.toString(method.getParameterTypes());
				if (method.isAnnotationPresent(annotation) && added.add(signature))
				{
					methods.add(method);
				}
			}
		}
		return methods;
	}
}
