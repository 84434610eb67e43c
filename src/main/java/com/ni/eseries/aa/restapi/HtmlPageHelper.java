/*
 * Builds an HTML page in a buffer. The constructor writes the head, stylesheet link and title
 * banner, append adds body content, and finish closes the page and returns the text.
 */
package com.ni.eseries.aa.restapi;

public class HtmlPageHelper {
	StringBuilder buf;
	String context = "/storagemgrrestapi";
	public HtmlPageHelper(String title) {
		super();
		buf = new StringBuilder();
		buf.append("<!DOCTYPE html>");
		buf.append("<html><head><link rel='stylesheet' type='text/css' href='" + context +"/main.css'>" +
		"<title>");
    buf.append(title);
    buf.append("</title></head>");
    buf.append("<body>");
    buf.append("<div class='titlediv'>");
    buf.append(title);
    buf.append("</div>");
	}
	public void append(String s) {
		buf.append(s);
	}
	public String finish() {
		buf.append("</body></html>");
		return buf.toString();
	}
}
