/*
 * Accepts uploaded files for testing. A GET answers with one fixed text line, a POST is handled
 * exactly as a PUT, and a PUT copies every part of a multipart body into its own temp file. The
 * plain-text response lists each part's name with the path it was saved to, then every request
 * header, and the status tells whether any part arrived.
 */
package com.ni.eseries.aa.restapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;

public class ASUPTestServlet extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		resp.setContentType("text/plain");
		PrintStream out = new PrintStream(resp.getOutputStream());
		out.println("ASUP Test");

	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		// Delegating keeps a single upload path, so both methods give the same output and status.
		doPut(req, resp);
		
	}
	
	@SuppressWarnings("resource")
	protected void doPut(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		resp.setContentType("text/plain");
		PrintStream out = new PrintStream(resp.getOutputStream());
		FileOutputStream oStream = null;
		try {
			// Set once the first part has been saved; it decides between 200 and 422 below.
			boolean foundOneFile = false;
			// ServletFileUpload.isMultipartContent(req) takes POST only; the upload comes as PUT.
			if(FileUploadBase.isMultipartContent(new ServletRequestContext(req))) {
				ServletFileUpload upload = new ServletFileUpload();
				FileItemIterator iterator = upload.getItemIterator(req);
				File writtenFile = null;
				if(iterator != null) {
					while (iterator.hasNext()) {
						FileItemStream item = iterator.next();
						String name = item.getName();
						InputStream istream = item.openStream();
						// Each part gets a fresh file whose generated name starts with asupbundle_
						// and, because the suffix is empty, has no extension.
						File tempFile = File.createTempFile("asupbundle_", "");
						oStream = new FileOutputStream(tempFile);
						copyFile( istream, oStream);

						// Nulling the variable after closing keeps the finally block from closing
						// the stream again, so that block only closes a stream left open when a
						// copy fails.
						oStream.close(); oStream = null;
						foundOneFile = true;
						out.println("In File:"+name);
						out.println("Out File:"+tempFile.getAbsolutePath());
					}
				}
			}

			// Headers are echoed whether or not a file was found, including when the body was not
			// multipart.
			Enumeration<String> headerNames = req.getHeaderNames();
			while(headerNames.hasMoreElements()) {
				String header = headerNames.nextElement();
				String val = req.getHeader(header);
				out.println(header+":"+val);
			}
			if(foundOneFile) {
				resp.setStatus(HttpServletResponse.SC_OK);
			}
			else {
				// 422 Unprocessable Entity
				resp.setStatus(422);
			}
			out.flush();
		}
		catch(Exception e) { e.printStackTrace(); }
		finally {
			if(oStream != null) oStream.close();
		}
	}
	
	/**
	 * Copies in 16 KB blocks until read reports no more bytes, then flushes; neither stream is
	 * closed here, so the caller owns both.
	 */
	private void copyFile(InputStream istream, FileOutputStream out) throws IOException {
		byte[] buf = new byte[16384]; 
		int n = istream.read(buf);
		while(n > 0) {
			out.write(buf, 0, n);
			n = istream.read(buf);
		}
		out.flush();
	}



}
