package com.ni.eseries.aa.restapi;

import java.lang.reflect.Method;

/**
 * Renders an object as an HTML table with one row per public getter. The header is the method name
 * without its get or is prefix, and the cell holds the returned value's toString.
 */
public class BeanToTable {
	public String render(final Object bean) {
		StringBuilder buf = new StringBuilder("<div class='beantable'> <table border=1> ");
		Method[] methods = bean.getClass().getMethods();
		for (Method m : methods) {
			String name = m.getName();
			Class <?> retType = m.getReturnType();
			int paramLen = m.getParameterTypes().length;
			// Only no-argument get or is methods other than getClass become rows; row order
			// follows getMethods, which guarantees no order.
			if ("getClass".equals(name)) continue;
			if (!name.startsWith("get") && !name.startsWith("is")) continue;
			if (retType == Void.class) continue;
			if (name.length() <= 3) continue;
			if(paramLen != 0) continue;
			String header;
			if (name.startsWith("get"))
				header = name.substring("get".length());
			// Hacky way of turning 'isWhatever' into 'Whatever'
			else if (name.startsWith("is"))
				header = name.substring("is".length());
			else
				header = name;

			Object value = null;
			try {
				value = m.invoke(bean);
			}
			catch (Throwable t) {
				// A getter that throws still produces a row with an empty cell, as does a null
				// result.
				value = "";
			}
			String strVal = value == null ? "" : value.toString();

			buf.append("<tr><th>");
			buf.append(header);
			buf.append("</th><td>");
			buf.append(strVal);
			buf.append("</td></tr>");
		}
		buf.append("</table></div>");
		return buf.toString();
	}
}
