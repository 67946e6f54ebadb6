/* Stand-in for the widget framework's test harness declaration of an input socket of the widget under test. */
package com.hybris.cockpitng.testing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeclaredInput
{
	/**
	 * The socket id.
	 */
	String value();

	/**
	 * The type of data the socket takes.
	 */
	Class<?> socketType() default Object.class;
}
