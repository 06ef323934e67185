/*
 * An interface for part of a servlet context: attributes, init parameters, paths, resources,
 * request dispatchers, MIME types and logging.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public interface ServletContextFacade {
   Object getAttribute(String name);

   String getContextPath();

   String getInitParameter(String name);

   int getMajorVersion();

   String getMimeType(String file);

   DispatcherFacade getRequestDispatcher(String path);

   URL getResource(String path) throws MalformedURLException;

   void log(String message);

   void log(String message, Throwable error);
}
