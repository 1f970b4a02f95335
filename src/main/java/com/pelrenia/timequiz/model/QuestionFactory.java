/*
 * Builds the Question subclass named by a type string, using reflection.
 */
package com.pelrenia.timequiz.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class QuestionFactory {

	public static Question create(String type, QuestionData data) {
		Question q;
		try {
			// The type must be a simple class name in this package, such as "Type_text_4text", and
			// that class must declare a constructor that takes QuestionData.
			Class<?> questionClass = Class.forName("com.pelrenia.timequiz.model."+type);
			Constructor<?> constructor = questionClass.getDeclaredConstructor(QuestionData.class);
			q = (Question)constructor.newInstance(data);
		}
		catch (ClassNotFoundException e) { e.printStackTrace(); q = null; }
		catch (InstantiationException e) { e.printStackTrace(); q = null; }
		catch (IllegalAccessException e) { e.printStackTrace(); q = null; }
		catch (IllegalArgumentException e) { e.printStackTrace(); q = null; }
		catch (InvocationTargetException e) { e.printStackTrace(); q = null; }
		catch (NoSuchMethodException e) { e.printStackTrace(); q = null; }
		// Any reflective failure, including a NumberFormatException thrown inside the constructor,
		// is printed and turned into null, so callers must handle a null result.
		return q;
	}
	
}
