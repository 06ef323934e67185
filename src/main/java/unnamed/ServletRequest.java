/*
 * Declares a servlet-style request interface. It covers attributes, character encoding, body
 * access as stream or reader, and parameters. It also covers protocol, scheme, server, remote and
 * local endpoints, locales, dispatching and async processing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

public interface ServletRequest {
   /**
    * Attributes form a name-to-object store through getAttribute, setAttribute, removeAttribute
    * and getAttributeNames.
    */
   Object getAttribute(String name);

   Enumeration<String> getAttributeNames();
   DispatchKind getDispatcherType();

   String getCharacterEncoding();

   void setCharacterEncoding(String encoding) throws UnsupportedEncodingException;

   int getContentLength();


   String getContentType();

   RequestInputStream getInputStream() throws IOException;

   String getParameter(String name);

   Enumeration<String> getParameterNames();

   String[] getParameterValues(String name);

   Map<String, String[]> getParameterMap();

   String getProtocol();

   String getScheme();

   String getServerName();

   int getServerPort();

   BufferedReader getReader() throws IOException;

   String getRemoteAddr();

   String getRemoteHost();

   void setAttribute(String name, Object value);

   void removeAttribute(String name);

   Locale getLocale();

   Enumeration<Locale> getLocales();

   boolean isSecure();

   RequestForwarder getRequestDispatcher(String path);

    String getRealPath(String path);

   int getRemotePort();

   String getLocalName();

   String getLocalAddr();

   int getLocalPort();



   /**
    * Both startAsync overloads declare IllegalStateException and return a PendingResponse, the
    * same type that getAsyncContext returns.
    */
   PendingResponse startAsync() throws IllegalStateException;

   PendingResponse startAsync(ServletRequest request, ResponseLike response) throws IllegalStateException;

   boolean isAsyncStarted();

   boolean isAsyncSupported();

   PendingResponse getAsyncContext();
   ServletContextFacade getServletContext();
}
