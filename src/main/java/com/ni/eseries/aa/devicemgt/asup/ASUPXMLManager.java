package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* The ASUPXMLManager class is used to validate the xml configuration file in order to read or write it.
* If the transforms cannot be made an IOException is thrown. If the XML configuration file is not well formed 
* an IOException is thrown.
*/
public class ASUPXMLManager {
        /**
         * Exactly one of configurationFile and configFileInputStream is set, depending on which
         * constructor was used.
         */
        private File configurationFile;
        private Logger debugLog = InitServlet.restApiLog;
        private InputStream configFileInputStream;

        /**
         * @param configfile: ASUP XML config file
         */
        public ASUPXMLManager(File configfile) {
                this.configurationFile = configfile;
        }
        
        /**
         * This constructor will be used when we have a config file as InputStream instead of File type 
         * @param configFileStream
         */
        public ASUPXMLManager(InputStream configFileStream) {
                this.configFileInputStream = configFileStream;
        }

        /**
         * Returns the Document from the xml file or stream specified when creating the 
         * ASUPXMLManager.  If the file cannot be read for any reason it will throw
         * an IOException.
         */
        public Document read() throws IOException {
                DocumentBuilder builder = null;
                Document document = null;

                // Create a new DOM document builder factory
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

                // Setup the document builder to ignore whitespace and validate
                factory.setIgnoringElementContentWhitespace(true);
                // Validation requires the document to declare a DTD; with the error handler below,
                // any validity problem aborts the read.
                factory.setValidating(true);

                // Create a new document builder
                try {
                        // Do not resolve external general entities; the DTD is still loaded for validation
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        // Feature setting comes before newDocumentBuilder so the builder picks it
                        // up; a parser that rejects the feature ends up in the
                        // ParserConfigurationException branch.
                        builder = factory.newDocumentBuilder();

                        // Setup use an anonymous class of the error handler to determine
                        // what happens on the parsing of the document.  For all three
                        // types of error throw a SAXException which is then rethrown
                        // herein as an IOException.
                        builder.setErrorHandler(new ErrorHandler() {
                                // Warnings are treated as fatal too, so even a warning makes read
                                // throw IOException.
                                public void warning(SAXParseException e) throws SAXException {                         
                                        debugLog.log(Level.SEVERE, "Warning reported after while reading from the file at line" + e.getLineNumber() + "." +  e.getMessage());
                                        throw new SAXException();
                                }

                                public void error(SAXParseException e) throws SAXException {
                                        debugLog.log(Level.SEVERE, "Error reported after while reading from the file at line" + e.getLineNumber() + "." +  e.getMessage());
                                        throw new SAXException();
                                }

                                public void fatalError(SAXParseException e) throws SAXException {
                                        debugLog.log(Level.SEVERE, "Fatal error reported after while reading from the file at line" + e.getLineNumber() + "." +  e.getMessage());
                                        throw new SAXException();
                                }
                        });
                } catch (ParserConfigurationException e) {
                        debugLog.log(Level.SEVERE, "Exception reported after while reading from the file" + e.getMessage());
                        // Wrap the ParserConfigurationException as an IOException which
                        // will be thrown.
                        throw new IOException();
                }

                // Use the builder to parse the xml file into a document.  Catch the
                // SAXException here and throw as an IOException.
                try {
                        
                        // A null file means the stream constructor was used; the stream is not
                        // closed here and remains owned by the caller.
                        if( configurationFile == null ) {
                                document = builder.parse(configFileInputStream);
                        } else {
                                document = builder.parse(configurationFile);
                        }
                        
                        
                } catch (SAXException e) {
                        debugLog.log(Level.SEVERE, "Exception occurred while reading from the file " + e.getMessage());
                        // Wrap the SAXException e as an IOException which will be thrown.
                        throw new IOException();
                }
                
                // Never null on return: every parse failure has already been turned into an
                // IOException.
                return document;
        }

        /**
         * Writes the passed in xmlDeclaration, document type formatted with the dtd, and document
         * to the xml file specified when creating the ASUPXMLManager.  If the transform or
         * closing the file fails an IOException is thrown.
         */
        public void write(Document doc, String docType, String dtd, String xmlDeclaration) throws IOException {
                TransformerFactory transFactory = null;
                StreamResult streamResult = null;
                OutputStreamWriter outputStreamWriter = null;                
                try {
                        // Create new transform factory
                        transFactory = TransformerFactory.newInstance();

                        // Create the transformer object which will write the document to 
                        // the result.  Set the transformer to indent the file and omit 
                        // the xml declaration.
                        Transformer transformer = transFactory.newTransformer();
                        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                        // The transformer's declaration is omitted because the caller's
                        // xmlDeclaration and DOCTYPE have to come before the body, and the
                        // transformer would otherwise put its own declaration after them.
                        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                        // Writing always goes to configurationFile, so write only works on an
                        // instance built from a File. The file is truncated before anything is
                        // written.
                        outputStreamWriter = new OutputStreamWriter( new FileOutputStream( configurationFile ), "UTF8" );
                        
                        // Manually append the xml declaration first because it is removed via
                        // transformer.  Append a new line after it so the file format will
                        // be preserved.  After that append the document formatted with the passed 
                        // in dtd info.
                        outputStreamWriter.append(xmlDeclaration + System.getProperty("line.separator"));
                        // docType is a MessageFormat pattern with the dtd in place of {0}, for
                        // example "<!DOCTYPE x SYSTEM \"{0}\">". Single quotes in the pattern act
                        // as escapes, so literal quotes must be doubled.
                        outputStreamWriter.append(MessageFormat.format(docType, new Object[] { dtd }) + System.getProperty("line.separator"));
                                                
                        // Create the new stream result to write the file to. 
                        streamResult = new StreamResult(outputStreamWriter);
                        // Write the contents to the file via the transformer
                        transformer.transform(new DOMSource(doc), streamResult);
                        
                } catch (TransformerException e) {
                        debugLog.log(Level.SEVERE, "An exception has occurred" + e.getMessage());
                        
                        // If something has happened in making the transformer throw an
                        // IOException.
                        throw new IOException();
                } finally {
                        
                        // An IOException thrown here replaces any exception already propagating
                        // from the try block.
                        try {
                                // Close the stream result at the end so we free up any file handles
                                // that could possibly be held up.
                                if (null != outputStreamWriter) {
                                        outputStreamWriter.flush();
                                        outputStreamWriter.close();
                                }
                        } catch (IOException ioException) {
                                debugLog.log(Level.SEVERE, "IOException from the file" + (configurationFile != null ? configurationFile.getName() : "null") + ioException.getMessage());
                                throw new IOException();
                        }
                }
        }
        
        
        /**
         * Returns config File on file system.
         * @return File
         */
        public File getConfigFile() {
                return this.configurationFile;
        }
}
